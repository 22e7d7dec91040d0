/*
 * Holds one audio entry as an open map of JSON keys to values, so Jackson can read and write it
 * with no declared fields. The any-setter collects every key during reading, and the any-getter
 * writes them back out as top-level properties. The same map is the only state sent through a
 * Parcel, written and read back as a single value.
 */
package com.pelrivex.waktusolat.model.quran;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.HashMap;
import java.util.Map;

/**
 * One audio entry of a surah or verse. Nothing reads its fields, so every key is kept as it came.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Mp3 implements Parcelable {

  /**
   * JsonIgnore keeps the map from appearing as a property named additionalProperties. Its entries
   * are emitted by the any-getter instead.
   */
  @JsonIgnore
  private Map<String, Object> additionalProperties = new HashMap<String, Object>();

  /**
   * No args constructor for use in serialization
   */
  public Mp3() {
  }

  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  @JsonAnySetter
  public void setAdditionalProperty(String name, Object value) {
    // A key that appears twice keeps its last value, because HashMap.put replaces the earlier one.
    this.additionalProperties.put(name, value);
  }

  protected Mp3(Parcel in) {
    // This reads back the single value that writeToParcel wrote, using a class loader so the
    // nested values can be rebuilt.
    additionalProperties = (Map) in.readValue(Map.class.getClassLoader());
  }

  @Override
  public int describeContents() {
    // Zero means the parcel holds no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(additionalProperties);
  }

  public static final Parcelable.Creator<Mp3> CREATOR = new Parcelable.Creator<Mp3>() {
    @Override
    public Mp3 createFromParcel(Parcel in) {
      return new Mp3(in);
    }

    @Override
    public Mp3[] newArray(int size) {
      return new Mp3[size];
    }
  };
}
