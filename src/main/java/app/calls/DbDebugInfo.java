/*
 * Mutable holder of database statistics (number counts, file size and name, last read) with value
 * equality and a readable string form.
 */
package app.calls;

import kotlin.jvm.internal.Intrinsics;

public final class DbDebugInfo {
  public long allNumbers = 0L;
  public long counter = 0L;
  public long fileSize = 0L;
  public String fileName = "";
  public String lastRead = "";

  public DbDebugInfo() {
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof DbDebugInfo)) {
      return false;
    }

    DbDebugInfo bundle = (DbDebugInfo) other;

    if (allNumbers != bundle.allNumbers) {
      return false;
    }
    if (counter != bundle.counter) {
      return false;
    }
    if (fileSize != bundle.fileSize) {
      return false;
    }
    if (!Intrinsics.areEqual(fileName, bundle.fileName)) {
      return false;
    }
    if (!Intrinsics.areEqual(lastRead, bundle.lastRead)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // Folds the five fields in the order allNumbers, counter, fileSize, fileName, lastRead,
    // multiplying by 31 between each.
    return lastRead.hashCode() + ((fileName.hashCode() + ((Long.hashCode(fileSize) + ((Long.hashCode(counter) + (Long.hashCode(allNumbers) * 31)) * 31)) * 31)) * 31);
  }

  @Override
  public final String toString() {
    return "DbDebugBundle(allNumbers=" + allNumbers + ", counter=" + counter + ", fileSize=" + fileSize + ", fileName=" + fileName + ", lastRead=" + lastRead + ")";
  }
}
