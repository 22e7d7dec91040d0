/*
 * Maps one surah record between JSON and Java with Jackson annotations, and lets Android pass it
 * between components as a Parcelable. Named fields bind to fixed JSON keys. Any other key is kept
 * in additionalProperties and written back out beside the named ones. The Parcel constructor reads
 * values in exactly the order writeToParcel writes them, so those two methods must change
 * together. Nested Mp3 and Verse lists are written element by element with Parcel.writeList.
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

/**
 * NON_NULL leaves out null fields when writing JSON, so a record with no verses has no "verses"
 * key. JsonPropertyOrder fixes the order of the output keys.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "latest_changelog",
    "latest_changelog_date",
    "id",
    "name",
    "arabic_name",
    "total_of_verse",
    "meaning",
    "mp3",
    "verses"
})
public class SurahInfo implements Parcelable {

  // Typed as Object, so Jackson binds whatever JSON value sits under this key, such as a string,
  // number, map or list. Parceling it then depends on Parcel.writeValue supporting that runtime
  // type.
  @JsonProperty("latest_changelog")
  private Object latestChangelog;
  @JsonProperty("latest_changelog_date")
  private Object latestChangelogDate;
  @JsonProperty("id")
  private int id;
  @JsonProperty("name")
  private String name;
  @JsonProperty("arabic_name")
  private String arabicName;
  @JsonProperty("total_of_verse")
  private int totalOfVerse;
  @JsonProperty("meaning")
  private String meaning;
  @JsonProperty("mp3")
  private List<Mp3> mp3 = null;
  @JsonProperty("verses")
  private List<Verse> verses = null;
  // JsonIgnore keeps the map from being treated as a property named "additionalProperties". It is
  // filled only through setAdditionalProperty.
  @JsonIgnore
  private Map<String, Object> additionalProperties = new HashMap<String, Object>();

  /**
   * No args constructor for use in serialization
   */
  public SurahInfo() {
  }

  // Stores the given list references as they are, so later changes to the caller's lists show
  // through this object.
  public SurahInfo(Object latestChangelog,
      Object latestChangelogDate,
      int id, String name, String arabicName,
      int totalOfVerse,
      String meaning,
      List<Mp3> mp3, List<Verse> verses) {
    super();
    this.latestChangelog = latestChangelog;
    this.latestChangelogDate = latestChangelogDate;
    this.id = id;
    this.name = name;
    this.arabicName = arabicName;
    this.totalOfVerse = totalOfVerse;
    this.meaning = meaning;
    this.mp3 = mp3;
    this.verses = verses;
  }

  @JsonProperty("latest_changelog")
  public Object getLatestChangelog() {
    return latestChangelog;
  }

  @JsonProperty("latest_changelog")
  public void setLatestChangelog(Object latestChangelog) {
    this.latestChangelog = latestChangelog;
  }

  @JsonProperty("latest_changelog_date")
  public Object getLatestChangelogDate() {
    return latestChangelogDate;
  }

  @JsonProperty("latest_changelog_date")
  public void setLatestChangelogDate(Object latestChangelogDate) {
    this.latestChangelogDate = latestChangelogDate;
  }

  @JsonProperty("id")
  public int getId() {
    return id;
  }

  @JsonProperty("id")
  public void setId(int id) {
    this.id = id;
  }

  @JsonProperty("name")
  public String getName() {
    return name;
  }

  @JsonProperty("name")
  public void setName(String name) {
    this.name = name;
  }

  @JsonProperty("arabic_name")
  public String getArabicName() {
    return arabicName;
  }

  @JsonProperty("arabic_name")
  public void setArabicName(String arabicName) {
    this.arabicName = arabicName;
  }

  @JsonProperty("total_of_verse")
  public int getTotalOfVerse() {
    return totalOfVerse;
  }

  @JsonProperty("total_of_verse")
  public void setTotalOfVerse(int totalOfVerse) {
    this.totalOfVerse = totalOfVerse;
  }

  @JsonProperty("meaning")
  public String getMeaning() {
    return meaning;
  }

  @JsonProperty("meaning")
  public void setMeaning(String meaning) {
    this.meaning = meaning;
  }

  @JsonProperty("mp3")
  public List<Mp3> getMp3() {
    return mp3;
  }

  @JsonProperty("mp3")
  public void setMp3(List<Mp3> mp3) {
    this.mp3 = mp3;
  }

  @JsonProperty("verses")
  public List<Verse> getVerses() {
    return verses;
  }

  @JsonProperty("verses")
  public void setVerses(List<Verse> verses) {
    this.verses = verses;
  }

  // Jackson writes each map entry as a top-level key next to the named properties. The live map is
  // returned, so callers can change it in place.
  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  // Jackson calls this once for each unrecognised JSON key. A repeated key overwrites the earlier
  // value.
  @JsonAnySetter
  public void setAdditionalProperty(String name, Object value) {
    this.additionalProperties.put(name, value);
  }

  // Reads must match writeToParcel's order one for one. For example, swapping the name and
  // arabicName reads would silently exchange the two strings.
  protected SurahInfo(Parcel in) {
    latestChangelog = in.readValue(Object.class.getClassLoader());
    latestChangelogDate = in.readValue(Object.class.getClassLoader());
    // The id was written as a boxed Integer by writeValue, so the cast unboxes it back into the
    // int field.
    id = (Integer) in.readValue(int.class.getClassLoader());
    name = (String) in.readValue(String.class.getClassLoader());
    arabicName = (String) in.readValue(String.class.getClassLoader());
    totalOfVerse = (Integer) in.readValue(int.class.getClassLoader());
    meaning = (String) in.readValue(String.class.getClassLoader());
    // A fresh ArrayList is always assigned before readList fills it, so after a round trip mp3 and
    // verses are never null, even if they were null before.
    mp3 = new ArrayList<Mp3>();
    in.readList(mp3, Mp3.class.getClassLoader());
    verses = new ArrayList<Verse>();
    in.readList(verses, Verse.class.getClassLoader());
    // Comes back as a raw Map. Every stored value must be a type Parcel.writeValue can handle, or
    // writeToParcel throws while marshalling.
    additionalProperties = (Map) in.readValue(Map.class.getClassLoader());
  }

  @Override
  public int describeContents() {
    // Returns 0 because no file descriptors are written.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(latestChangelog);
    dest.writeValue(latestChangelogDate);
    dest.writeValue(id);
    dest.writeValue(name);
    dest.writeValue(arabicName);
    dest.writeValue(totalOfVerse);
    dest.writeValue(meaning);
    dest.writeList(mp3);
    dest.writeList(verses);
    dest.writeValue(additionalProperties);
  }

  // Android finds this through the required static field name CREATOR when it rebuilds a SurahInfo
  // from a Parcel, including inside SurahResponse.
  public static final Parcelable.Creator<SurahInfo> CREATOR = new Parcelable.Creator<SurahInfo>() {
    @Override
    public SurahInfo createFromParcel(Parcel in) {
      return new SurahInfo(in);
    }

    @Override
    public SurahInfo[] newArray(int size) {
      return new SurahInfo[size];
    }
  };
}
