/*
 * Carries the answer of a list lookup: status is the matched type and who the matched name, with
 * status 0 and an empty who meaning no match.
 */
package app.calls;

import kotlin.jvm.internal.Intrinsics;

public final class BwLookupResult {
  public final int status;
  public final String who;

  public BwLookupResult(String who, int status) {
    this.status = status;
    this.who = who;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof BwLookupResult)) {
      return false;
    }

    BwLookupResult result = (BwLookupResult) other;

    if (status != result.status) {
      return false;
    }
    if (!Intrinsics.areEqual(who, result.who)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // Hashes the status times 31 plus the name's hash, matching the two fields equals compares.
    return who.hashCode() + (Integer.hashCode(status) * 31);
  }

  @Override
  public final String toString() {
    return "BwAnswer(status=" + status + ", who=" + who + ")";
  }
}
