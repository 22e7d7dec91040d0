/*
 * Holds a verse translation for Jackson and for Parcel passing. The "text" key maps to a typed
 * field. Every other key goes through the any-setter into additionalProperties, and the any-getter
 * writes those keys back out as top-level properties. Parcelling writes text and then the map, and
 * the Parcel constructor reads them in that same order. That shared order is all that keeps the
 * two sides aligned.
 */
package com.pelrivex.waktusolat.model.quran;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * One translation of a verse. Null fields are skipped on output and unknown keys are kept.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Translation implements Parcelable {

  /**
   * Because "text" is a declared property, its value lands here and never in additionalProperties.
   */
  @JsonProperty("text")
  private String text;
  /**
   * Ignored as a property itself. Its entries are written out through getAdditionalProperties.
   */
  @JsonIgnore
  private Map<String, Object> additionalProperties = new HashMap<String, Object>();

  /**
   * No args constructor for use in serialization
   */
  public Translation() {
  }

  @JsonProperty("text")
  public String getText() {
    return text;
  }

  @JsonProperty("text")
  public void setText(String text) {
    this.text = text;
  }

  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  @JsonAnySetter
  public void setAdditionalProperty(String name, Object value) {
    // Repeated unknown keys overwrite one another, so only the last value seen is kept.
    this.additionalProperties.put(name, value);
  }

  protected Translation(Parcel in) {
    // Must stay the first read, matching the first write in writeToParcel. Swapping the order
    // would cast the map to String and fail.
    text = (String) in.readValue(String.class.getClassLoader());
    additionalProperties = (Map) in.readValue(Map.class.getClassLoader());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeValue accepts a null text, so a translation with no text still parcels and reads back
    // null.
    dest.writeValue(text);
    dest.writeValue(additionalProperties);
  }

  public static final Parcelable.Creator<Translation> CREATOR = new Parcelable.Creator<Translation>() {
    @Override
    public Translation createFromParcel(Parcel in) {
      return new Translation(in);
    }

    @Override
    public Translation[] newArray(int size) {
      return new Translation[size];
    }
  };
}
