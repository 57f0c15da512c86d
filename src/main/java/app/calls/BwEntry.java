/*
 * Holds one listed number with its list type, display name and optional comment, and gives it
 * value equality over all four fields for use in collections.
 */
package app.calls;

import kotlin.jvm.internal.Intrinsics;

public final class BwEntry {
  public final String comment;
  public final String phone;
  public String name;
  public final int type;

  /**
   * phone and name must be non-null; comment may be null.
   */
  public BwEntry(int type, String phone, String name, String comment) {
    Intrinsics.checkNotNullParameter(phone, "phone");
    Intrinsics.checkNotNullParameter(name, "name");
    this.phone = phone;
    this.type = type;
    this.name = name;
    this.comment = comment;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof BwEntry)) {
      return false;
    }
    BwEntry bwItemClass = (BwEntry) obj;
    if (!Intrinsics.areEqual(this.phone, bwItemClass.phone)) {
      return false;
    }
    if (this.type != bwItemClass.type) {
      return false;
    }
    if (!Intrinsics.areEqual(this.name, bwItemClass.name)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.comment, bwItemClass.comment)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Combines phone, type, name and comment with the factor 31; a null comment contributes 0.
    int hash = ((this.phone.hashCode() * 31) + Integer.hashCode(this.type)) * 31;
    String entryName = this.name;
    int i = (hash + entryName.hashCode()) * 31;
    String entryComment = this.comment;
    return i + (entryComment == null ? 0 : entryComment.hashCode());
  }

  @Override
  public String toString() {
    return "BwItemClass(phone=" + this.phone + ", type=" + this.type + ", name=" + this.name + ", comment=" + this.comment + ")";
  }
}
