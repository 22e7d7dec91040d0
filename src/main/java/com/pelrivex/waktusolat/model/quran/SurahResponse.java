/*
 * Envelope for a surah response whose only named JSON key, "data", holds a SurahInfo. Other
 * top-level keys are kept in additionalProperties. Like SurahInfo, it can be parceled: the nested
 * SurahInfo goes through writeValue, and it is rebuilt through that class's CREATOR.
 */
package com.pelrivex.waktusolat.model.quran;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "data"
})
public class SurahResponse implements Parcelable {

  // Bound to the JSON key "data" but reached in Java through getSurahInfo and setSurahInfo,
  // because the JsonProperty annotations on the accessors carry the same key.
  @JsonProperty("data")
  private SurahInfo data;
  // Collects top-level JSON keys other than "data", for example metadata sent next to the payload.
  @JsonIgnore
  private Map<String, Object> additionalProperties = new HashMap<String, Object>();

  /**
   * No args constructor for use in serialization
   */
  public SurahResponse() {
  }

  public SurahResponse(SurahInfo data) {
    super();
    this.data = data;
  }

  @JsonProperty("data")
  public SurahInfo getSurahInfo() {
    return data;
  }

  @JsonProperty("data")
  public void setSurahInfo(SurahInfo data) {
    this.data = data;
  }

  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  @JsonAnySetter
  public void setAdditionalProperty(String name, Object value) {
    this.additionalProperties.put(name, value);
  }

  protected SurahResponse(Parcel in) {
    // readValue finds SurahInfo.CREATOR through the class name that writeValue stored, which is
    // why SurahInfo's class loader is passed. A null data field round-trips as null.
    data = (SurahInfo) in.readValue(SurahInfo.class.getClassLoader());
    additionalProperties = (Map) in.readValue(Map.class.getClassLoader());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The order must match the two reads in the Parcel constructor.
    dest.writeValue(data);
    dest.writeValue(additionalProperties);
  }

  public static final Parcelable.Creator<SurahResponse> CREATOR = new Parcelable.Creator<SurahResponse>() {
    @Override
    public SurahResponse createFromParcel(Parcel in) {
      return new SurahResponse(in);
    }

    @Override
    public SurahResponse[] newArray(int size) {
      return new SurahResponse[size];
    }
  };
}
