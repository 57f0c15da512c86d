/*
 * Describes one phone call as stored in the call tables: number, date, company, list type and type
 * data, plus an optional contact name and timestamp. The full constructor takes a bit mask saying
 * which optional arguments to treat as absent; the shorter constructors pass fixed masks. company,
 * type and typeData stay mutable, and equality covers all nine fields.
 */
package app.calls;

import kotlin.jvm.internal.Intrinsics;

public final class PhoneCall {
  public String company;
  public final String contactName;
  public final String date;
  public final String phone;
  public final String simNum;
  public final String timestamp;
  public String type;
  public String typeData;
  public boolean isOnline;

  /**
   * phone, company, type and typeData must be non-null; date is not checked here.
   */
  public PhoneCall(String phone, String date, String company, String type, String typeData, String contactName, String timestamp, int defaultsMask) {
    Intrinsics.checkNotNullParameter(phone, "phone");
    Intrinsics.checkNotNullParameter(company, "company");
    Intrinsics.checkNotNullParameter(type, "type");
    Intrinsics.checkNotNullParameter(typeData, "typeData");

    // Bits of the mask mark arguments left at their default (null)
    String contact = (defaultsMask & 32) != 0 ? null : contactName;
    String time = (defaultsMask & 128) != 0 ? null : timestamp;

    this.phone = phone;
    this.date = date;
    this.company = company;
    this.type = type;
    this.typeData = typeData;
    this.contactName = contact;
    // simNum is always null and isOnline always starts false with these constructors.
    this.simNum = null;
    this.timestamp = time;
    this.isOnline = false;
  }

  public PhoneCall(String phone, String date, String company, String type, String typeData) {
    // 160 = 128 + 32, so both contactName and timestamp end up null.
    this(phone, date, company, type, typeData, null, null, 160);
  }

  public PhoneCall(String phone, String date, String company, String type, String typeData, String contactName) {
    // 128 nulls only the timestamp, keeping the given contact name.
    this(phone, date, company, type, typeData, contactName, null, 128);
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof PhoneCall)) {
      return false;
    }

    PhoneCall phoneCall = (PhoneCall) other;

    if (!Intrinsics.areEqual(this.phone, phoneCall.phone)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.date, phoneCall.date)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.company, phoneCall.company)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.type, phoneCall.type)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.typeData, phoneCall.typeData)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.contactName, phoneCall.contactName)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.simNum, phoneCall.simNum)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.timestamp, phoneCall.timestamp)) {
      return false;
    }
    if (this.isOnline != phoneCall.isOnline) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    int hashCode = this.phone.hashCode() * 31;
    String contact = this.contactName;
    // Folds phone, date, company, type and typeData with factor 31; nullable fields below add 0
    // when null, and isOnline adds 1 or 0.
    int hashCode2 = (this.typeData.hashCode() + (this.type.hashCode() + (this.company.hashCode() + (this.date.hashCode() + hashCode) * 31) * 31) * 31) * 31;
    int hashCode3 = (hashCode2 + (contact == null ? 0 : contact.hashCode())) * 31;
    hashCode3 = (hashCode3 + (this.simNum == null ? 0 : this.simNum.hashCode())) * 31;
    hashCode3 = (hashCode3 + (this.timestamp == null ? 0 : this.timestamp.hashCode())) * 31;
    boolean online = this.isOnline;
    int i = online ? 1 : 0;
    return hashCode3 + i;
  }

  @Override
  public final String toString() {
    return "PhoneClass(phone=" + this.phone + ", date=" + this.date + ", company=" + this.company + ", type=" + this.type + ", typeData=" + this.typeData + ", contactName=" + this.contactName + ", simNum=" + this.simNum + ", timestamp=" + this.timestamp + ", isOnline=" + this.isOnline + ")";
  }
}
