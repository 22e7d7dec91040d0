/*
 * Maps one verse of a surah: its number, text, translations and audio entries, plus any unknown
 * JSON keys. SurahInfo parcels its verse list element by element, so a Verse is rebuilt through
 * this class's CREATOR. The Parcel constructor and writeToParcel must keep the same field order.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "sentence_number",
    "text",
    "translations",
    "mp3"
})
public class Verse implements Parcelable {

  // Bound to "sentence_number". As an int it becomes 0 when the key is missing from the JSON.
  @JsonProperty("sentence_number")
  private int sentenceNumber;
  @JsonProperty("text")
  private String text;
  // Stays null when the JSON has no "translations" key. Jackson fills it with Translation elements
  // when the key is present.
  @JsonProperty("translations")
  private List<Translation> translations = null;
  @JsonProperty("mp3")
  private List<Mp3> mp3 = null;
  // Holds keys other than the four named properties. Jackson's any-getter writes them back out as
  // top-level keys.
  @JsonIgnore
  private Map<String, Object> additionalProperties = new HashMap<String, Object>();

  /**
   * No args constructor for use in serialization
   */
  public Verse() {
  }

  // Keeps the given lists by reference without copying them.
  public Verse(int sentenceNumber, String text,
      List<Translation> translations, List<Mp3> mp3) {
    super();
    this.sentenceNumber = sentenceNumber;
    this.text = text;
    this.translations = translations;
    this.mp3 = mp3;
  }

  @JsonProperty("sentence_number")
  public int getSentenceNumber() {
    return sentenceNumber;
  }

  @JsonProperty("sentence_number")
  public void setSentenceNumber(int sentenceNumber) {
    this.sentenceNumber = sentenceNumber;
  }

  @JsonProperty("text")
  public String getText() {
    return text;
  }

  @JsonProperty("text")
  public void setText(String text) {
    this.text = text;
  }

  @JsonProperty("translations")
  public List<Translation> getTranslations() {
    return translations;
  }

  @JsonProperty("translations")
  public void setTranslations(List<Translation> translations) {
    this.translations = translations;
  }

  @JsonProperty("mp3")
  public List<Mp3> getMp3() {
    return mp3;
  }

  @JsonProperty("mp3")
  public void setMp3(List<Mp3> mp3) {
    this.mp3 = mp3;
  }

  // Returns the live map rather than a copy, so callers can add entries that later serialisation
  // will include.
  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  @JsonAnySetter
  public void setAdditionalProperty(String name, Object value) {
    this.additionalProperties.put(name, value);
  }

  // Reads in the same order writeToParcel writes: number, text, translations, mp3, then the extra
  // map. Both lists are always fresh ArrayLists, so null lists come back non-null.
  protected Verse(Parcel in) {
    // The cast unboxes the Integer that writeValue stored for the int field.
    sentenceNumber = (Integer) in.readValue(int.class.getClassLoader());
    text = (String) in.readValue(String.class.getClassLoader());
    translations = new ArrayList<Translation>();
    in.readList(translations, Translation.class.getClassLoader());
    mp3 = new ArrayList<Mp3>();
    in.readList(mp3, Mp3.class.getClassLoader());
    additionalProperties = (Map) in.readValue(Map.class.getClassLoader());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(sentenceNumber);
    dest.writeValue(text);
    // writeList writes each element with writeValue, so Translation and Mp3 elements must be types
    // a Parcel can marshal.
    dest.writeList(translations);
    dest.writeList(mp3);
    dest.writeValue(additionalProperties);
  }

  public static final Parcelable.Creator<Verse> CREATOR = new Parcelable.Creator<Verse>() {
    @Override
    public Verse createFromParcel(Parcel in) {
      return new Verse(in);
    }

    @Override
    public Verse[] newArray(int size) {
      return new Verse[size];
    }
  };
}
