/*
 * Holds one downloadable item's metadata and moves it between three forms. parseAll decodes a
 * binary buffer of tag/length/value records into an array. serialize flattens the fields into one
 * separator-joined string, and deserialize reads that string back by position. The two text forms
 * share a fixed field order, so they must change together. Any field that a record or string
 * leaves out keeps the default given here. ImageListAdapter reads itemId, key, url, label, title,
 * version and size to fill its rows.
 */
package org.mo.download;

import java.io.UnsupportedEncodingException;

import org.mo.ads.util.ByteUtil;

public class AppInfo {

	public String key = "";
	public byte kind = 1;
	public String label = "";
	public int itemId = -1;
	public String summary = "";
	/**
	 * The default of 1048576 is 1024 × 1024; binary tag 5 and string index 5 overwrite it.
	 */
	public int size = 1048576;
	public String version = "1.0";
	public String author = "";
	public String description = "";
	public byte flagOne = 0;
	/**
	 * Even though it is protected, this field is filled by tag 10 and written and read at string
	 * index 10 like the public ones.
	 */
	protected byte flagTwo = 0;
	public byte flagThree = 0;
	public byte flagFour = 0;
	public int count = 0;
	public String title = "";
	public String subtitle = "";
	public String iconUrl = "";
	public String thumbUrl = "";
	public String category = "";
	public String tags = "";
	public byte levelA = 0;
	public byte levelB = 0;
	public String minVersion = "";
	public int timeout = 60;
	public byte enabled = 0;
	public String url = "";
	public byte hash = 1;
	public String signature = "";
	public String mirror = "";
	public String sourceName = "";
	public String note = "";
	/**
	 * flagFive, priority and timestamp are written by neither parseAll nor serialize, so they keep
	 * whatever was set in memory.
	 */
	public byte flagFive = 0;
	public int priority = 0;
	public long timestamp = 0;

	/**
	 * Returns null for any input it cannot read fully, and never a partly filled array. Bytes 3
	 * and 4 give the record count. Records follow from offset 5. Within a record each field is a
	 * one-byte tag, a two-byte length and a value.
	 */
	protected static AppInfo[] parseAll(byte[] data)
			throws UnsupportedEncodingException {
		// Bytes 1 and 2 are not read by this method; byte 0 is only checked for sign.
		int pos = 3;
		// data[0] is a signed byte, so a first byte of 0x80 or above rejects the whole buffer.
		if (data.length < 5 || data[0] < 0)
			return null;

		byte[] recordCountBytes = new byte[2];
		System.arraycopy(data, 3, recordCountBytes, 0, 2);
		int recordCount = ByteUtil.bytesToShort(recordCountBytes);
		// every record takes at least its end tag
		if (recordCount < 0 || recordCount > data.length - 5)
			return null;
		// With a 5-byte buffer the bound above allows only a count of 0, which returns an empty
		// array without reading any record.
		AppInfo[] result = new AppInfo[recordCount];
		pos += 2;
		AppInfo info;

		try {
		// Each record is a list of tag / length / value fields closed by tag -1
		for (int index = 0; index < recordCount; index++) {
			info = new AppInfo();

			// A record with no -1 tag keeps reading until an index runs past the end, which the
			// catch below turns into null.
			while (data[pos] != -1) {
				// Tags are signed bytes, so a tag byte of 0x80 or above is negative and falls
				// through to default.
				int tag = data[pos];

				switch (tag) {
					// Example: bytes 0, then a length whose short value is 3, then "abc" set key
					// to "abc" and move pos forward 1 + 2 + 3 = 6.
					case 0:
						pos++;
						byte[] keyLenBytes = new byte[2];
						System.arraycopy(data, pos, keyLenBytes, 0,
								2);
						int keyLen = ByteUtil.bytesToShort(keyLenBytes);
						pos += 2;
						byte[] keyBytes = new byte[keyLen];
						System.arraycopy(data, pos, keyBytes, 0,
								keyLen);
						info.key = new String(keyBytes, "UTF-8");
						pos += keyLen;
						break;
					// One-byte fields skip the tag and the two length bytes without reading the
					// length, then take the next single byte. The stream stays aligned only when
					// that value is exactly one byte long.
					case 1:
						pos++;
						pos += 2;
						info.kind = data[pos];
						pos++;
						break;
					case 2:
						pos++;
						byte[] labelLenBytes = new byte[2];
						System.arraycopy(data, pos, labelLenBytes, 0,
								2);
						int labelLen = ByteUtil.bytesToShort(labelLenBytes);
						pos += 2;
						byte[] labelBytes = new byte[labelLen];
						System.arraycopy(data, pos, labelBytes, 0,
								labelLen);
						info.label = new String(labelBytes, "UTF-8");
						pos += labelLen;
						break;
					// Integer fields take their width from the length bytes and hand exactly that
					// many bytes to ByteUtil.bytesToInt.
					case 3:
						pos++;
						byte[] itemIdLenBytes = new byte[2];
						System.arraycopy(data, pos, itemIdLenBytes, 0,
								2);
						int itemIdLen = ByteUtil.bytesToShort(itemIdLenBytes);
						pos += 2;
						byte[] itemIdBytes = new byte[itemIdLen];
						System.arraycopy(data, pos, itemIdBytes, 0,
								itemIdLen);
						info.itemId = ByteUtil.bytesToInt(itemIdBytes);
						pos += itemIdLen;
						break;
					case 4:
						pos++;
						byte[] summaryLenBytes = new byte[2];
						System.arraycopy(data, pos, summaryLenBytes, 0,
								2);
						int summaryLen = ByteUtil.bytesToShort(summaryLenBytes);
						pos += 2;
						byte[] summaryBytes = new byte[summaryLen];
						System.arraycopy(data, pos, summaryBytes, 0,
								summaryLen);
						info.summary = new String(summaryBytes, "UTF-8");
						pos += summaryLen;
						break;
					case 5:
						pos++;
						byte[] sizeLenBytes = new byte[2];
						System.arraycopy(data, pos, sizeLenBytes, 0,
								2);
						int sizeLen = ByteUtil.bytesToShort(sizeLenBytes);
						pos += 2;
						byte[] sizeBytes = new byte[sizeLen];
						System.arraycopy(data, pos, sizeBytes, 0,
								sizeLen);
						info.size = ByteUtil.bytesToInt(sizeBytes);
						pos += sizeLen;
						break;
					case 6:
						pos++;
						byte[] versionLenBytes = new byte[2];
						System.arraycopy(data, pos, versionLenBytes, 0,
								2);
						int versionLen = ByteUtil.bytesToShort(versionLenBytes);
						pos += 2;
						byte[] versionBytes = new byte[versionLen];
						System.arraycopy(data, pos, versionBytes, 0,
								versionLen);
						info.version = new String(versionBytes, "UTF-8");
						pos += versionLen;
						break;
					case 7:
						pos++;
						byte[] authorLenBytes = new byte[2];
						System.arraycopy(data, pos, authorLenBytes, 0,
								2);
						int authorLen = ByteUtil.bytesToShort(authorLenBytes);
						pos += 2;
						byte[] authorBytes = new byte[authorLen];
						System.arraycopy(data, pos, authorBytes, 0,
								authorLen);
						info.author = new String(authorBytes, "UTF-8");
						pos += authorLen;
						break;
					case 8:
						pos++;
						byte[] descriptionLenBytes = new byte[2];
						System.arraycopy(data, pos, descriptionLenBytes, 0,
								2);
						int descriptionLen = ByteUtil.bytesToShort(descriptionLenBytes);
						pos += 2;
						byte[] descriptionBytes = new byte[descriptionLen];
						System.arraycopy(data, pos, descriptionBytes, 0,
								descriptionLen);
						info.description = new String(descriptionBytes, "UTF-8");
						pos += descriptionLen;
						break;
					// This adds 2 then 1 instead of 1 then 2, but the value is still read three
					// bytes past the tag.
					case 9:
						pos += 2;
						pos++;
						info.flagOne = data[pos];
						pos++;
						break;
					case 10:
						pos += 2;
						pos++;
						info.flagTwo = data[pos];
						pos++;
						break;
					case 11:
						pos += 2;
						pos++;
						info.flagThree = data[pos];
						pos++;
						break;
					case 12:
						pos += 2;
						pos++;
						info.flagFour = data[pos];
						pos++;
						break;
					case 13:
						pos++;
						byte[] countLenBytes = new byte[2];
						System.arraycopy(data, pos, countLenBytes, 0,
								2);
						int countLen = ByteUtil.bytesToShort(countLenBytes);
						pos += 2;
						byte[] countBytes = new byte[countLen];
						System.arraycopy(data, pos, countBytes, 0,
								countLen);
						info.count = ByteUtil.bytesToInt(countBytes);
						pos += countLen;
						break;
					case 14:
						pos++;
						byte[] titleLenBytes = new byte[2];
						System.arraycopy(data, pos, titleLenBytes, 0,
								2);
						int titleLen = ByteUtil.bytesToShort(titleLenBytes);
						pos += 2;
						byte[] titleBytes = new byte[titleLen];
						System.arraycopy(data, pos, titleBytes, 0,
								titleLen);
						info.title = new String(titleBytes, "UTF-8");
						pos += titleLen;
						break;
					case 15:
						pos++;
						byte[] subtitleLenBytes = new byte[2];
						System.arraycopy(data, pos, subtitleLenBytes, 0,
								2);
						int subtitleLen = ByteUtil.bytesToShort(subtitleLenBytes);
						pos += 2;
						byte[] subtitleBytes = new byte[subtitleLen];
						System.arraycopy(data, pos, subtitleBytes, 0,
								subtitleLen);
						info.subtitle = new String(subtitleBytes, "UTF-8");
						pos += subtitleLen;
						break;
					case 16:
						pos++;
						byte[] iconUrlLenBytes = new byte[2];
						System.arraycopy(data, pos, iconUrlLenBytes, 0,
								2);
						int iconUrlLen = ByteUtil.bytesToShort(iconUrlLenBytes);
						pos += 2;
						byte[] iconUrlBytes = new byte[iconUrlLen];
						System.arraycopy(data, pos, iconUrlBytes, 0,
								iconUrlLen);
						info.iconUrl = new String(iconUrlBytes, "UTF-8");
						pos += iconUrlLen;
						break;
					case 17:
						pos++;
						byte[] thumbUrlLenBytes = new byte[2];
						System.arraycopy(data, pos, thumbUrlLenBytes, 0,
								2);
						int thumbUrlLen = ByteUtil.bytesToShort(thumbUrlLenBytes);
						pos += 2;
						byte[] thumbUrlBytes = new byte[thumbUrlLen];
						System.arraycopy(data, pos, thumbUrlBytes, 0,
								thumbUrlLen);
						info.thumbUrl = new String(thumbUrlBytes, "UTF-8");
						pos += thumbUrlLen;
						break;
					case 18:
						pos++;
						byte[] categoryLenBytes = new byte[2];
						System.arraycopy(data, pos, categoryLenBytes, 0,
								2);
						int categoryLen = ByteUtil.bytesToShort(categoryLenBytes);
						pos += 2;
						byte[] categoryBytes = new byte[categoryLen];
						System.arraycopy(data, pos, categoryBytes, 0,
								categoryLen);
						info.category = new String(categoryBytes, "UTF-8");
						pos += categoryLen;
						break;
					case 19:
						pos++;
						byte[] tagsLenBytes = new byte[2];
						System.arraycopy(data, pos, tagsLenBytes, 0,
								2);
						int tagsLen = ByteUtil.bytesToShort(tagsLenBytes);
						pos += 2;
						byte[] tagsBytes = new byte[tagsLen];
						System.arraycopy(data, pos, tagsBytes, 0,
								tagsLen);
						info.tags = new String(tagsBytes, "UTF-8");
						pos += tagsLen;
						break;
					case 20:
						pos += 2;
						pos++;
						info.levelA = data[pos];
						pos++;
						break;
					case 21:
						pos += 2;
						pos++;
						info.levelB = data[pos];
						pos++;
						break;
					case 22:
						pos++;
						byte[] minVersionLenBytes = new byte[2];
						System.arraycopy(data, pos, minVersionLenBytes, 0,
								2);
						int minVersionLen = ByteUtil.bytesToShort(minVersionLenBytes);
						pos += 2;
						byte[] minVersionBytes = new byte[minVersionLen];
						System.arraycopy(data, pos, minVersionBytes, 0,
								minVersionLen);
						info.minVersion = new String(minVersionBytes, "UTF-8");
						pos += minVersionLen;
						break;
					case 23:
						pos++;
						byte[] timeoutLenBytes = new byte[2];
						System.arraycopy(data, pos, timeoutLenBytes, 0,
								2);
						int timeoutLen = ByteUtil.bytesToShort(timeoutLenBytes);
						pos += 2;
						byte[] timeoutBytes = new byte[timeoutLen];
						System.arraycopy(data, pos, timeoutBytes, 0,
								timeoutLen);
						info.timeout = ByteUtil.bytesToInt(timeoutBytes);
						pos += timeoutLen;
						break;
					case 24:
						pos += 2;
						pos++;
						info.enabled = data[pos];
						pos++;
						break;
					case 25:
						pos++;
						byte[] urlLenBytes = new byte[2];
						System.arraycopy(data, pos, urlLenBytes, 0,
								2);
						int urlLen = ByteUtil.bytesToShort(urlLenBytes);
						pos += 2;
						byte[] urlBytes = new byte[urlLen];
						System.arraycopy(data, pos, urlBytes, 0,
								urlLen);
						info.url = new String(urlBytes, "UTF-8");
						pos += urlLen;
						break;
					case 26:
						pos += 2;
						pos++;
						info.hash = data[pos];
						pos++;
						break;
					case 27:
						pos++;
						byte[] signatureLenBytes = new byte[2];
						System.arraycopy(data, pos, signatureLenBytes, 0,
								2);
						int signatureLen = ByteUtil.bytesToShort(signatureLenBytes);
						pos += 2;
						byte[] signatureBytes = new byte[signatureLen];
						System.arraycopy(data, pos, signatureBytes, 0,
								signatureLen);
						info.signature = new String(signatureBytes, "UTF-8");
						pos += signatureLen;
						break;
					case 28:
						pos++;
						byte[] mirrorLenBytes = new byte[2];
						System.arraycopy(data, pos, mirrorLenBytes, 0,
								2);
						int mirrorLen = ByteUtil.bytesToShort(mirrorLenBytes);
						pos += 2;
						byte[] mirrorBytes = new byte[mirrorLen];
						System.arraycopy(data, pos, mirrorBytes, 0,
								mirrorLen);
						info.mirror = new String(mirrorBytes, "UTF-8");
						pos += mirrorLen;
						break;
					case 29:
						pos++;
						byte[] sourceNameLenBytes = new byte[2];
						System.arraycopy(data, pos, sourceNameLenBytes, 0,
								2);
						int sourceNameLen = ByteUtil.bytesToShort(sourceNameLenBytes);
						pos += 2;
						byte[] sourceNameBytes = new byte[sourceNameLen];
						System.arraycopy(data, pos, sourceNameBytes, 0,
								sourceNameLen);
						info.sourceName = new String(sourceNameBytes, "UTF-8");
						pos += sourceNameLen;
						break;
					case 30:
						pos++;
						byte[] noteLenBytes = new byte[2];
						System.arraycopy(data, pos, noteLenBytes, 0,
								2);
						int noteLen = ByteUtil.bytesToShort(noteLenBytes);
						pos += 2;
						byte[] noteBytes = new byte[noteLen];
						System.arraycopy(data, pos, noteBytes, 0,
								noteLen);
						info.note = new String(noteBytes, "UTF-8");
						pos += noteLen;
						break;
					// Unknown tags are skipped by their length, so fields added later do not break
					// older readers; a zero length moves past just the three header bytes.
					default:
						pos++;
						byte[] skipLenBytes = new byte[2];
						System.arraycopy(data, pos, skipLenBytes, 0,
								2);
						int skipLen = ByteUtil.bytesToShort(skipLenBytes);
						if (skipLen < 0)
							return null;
						pos += 2;
						pos += skipLen;
				}
			}

			// skip the end tag and the two bytes after it
			pos += 3;
			// The record is stored before the hook runs; info is always a plain AppInfo here, so
			// the call reaches this class's own onParsed.
			result[index] = info;
			info.onParsed();

		}
		} catch (IndexOutOfBoundsException e) {
			// a length or field runs past the end of the data
			return null;
		} catch (NegativeArraySizeException e) {
			// A string or integer length whose short value is negative fails when the array is
			// allocated and also ends in null.
			return null;
		}

		// Reaching this point means every one of the recordCount slots has been filled.
		return result;
	}

	/**
	 * Writes all 31 fields from key to note as text, each followed by the separator, so the result
	 * ends with one. Byte and int fields appear as decimal text. A string field that contains the
	 * separator would shift every later index that deserialize reads.
	 */
	public String serialize() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(this.key).append(AppConstants.separator)
				.append(this.kind).append(AppConstants.separator)
				.append(this.label).append(AppConstants.separator)
				.append(this.itemId).append(AppConstants.separator)
				.append(this.summary).append(AppConstants.separator)
				.append(this.size).append(AppConstants.separator)
				.append(this.version).append(AppConstants.separator)
				.append(this.author).append(AppConstants.separator)
				.append(this.description).append(AppConstants.separator)
				.append(this.flagOne).append(AppConstants.separator)
				.append(this.flagTwo).append(AppConstants.separator)
				.append(this.flagThree).append(AppConstants.separator)
				.append(this.flagFour).append(AppConstants.separator)
				.append(this.count).append(AppConstants.separator)
				.append(this.title).append(AppConstants.separator)
				.append(this.subtitle).append(AppConstants.separator)
				.append(this.iconUrl).append(AppConstants.separator)
				.append(this.thumbUrl).append(AppConstants.separator)
				.append(this.category).append(AppConstants.separator)
				.append(this.tags).append(AppConstants.separator)
				.append(this.levelA).append(AppConstants.separator)
				.append(this.levelB).append(AppConstants.separator)
				.append(this.minVersion).append(AppConstants.separator)
				.append(this.timeout).append(AppConstants.separator)
				.append(this.enabled).append(AppConstants.separator)
				.append(this.url).append(AppConstants.separator)
				.append(this.hash).append(AppConstants.separator)
				.append(this.signature).append(AppConstants.separator)
				.append(this.mirror).append(AppConstants.separator)
				.append(this.sourceName).append(AppConstants.separator)
				.append(this.note).append(AppConstants.separator);

		// Example: with key "k", kind 1 and every other field at its default, the string starts
		// with "k", the separator, "1" and the separator, then label's empty text and another
		// separator.
		return buffer.toString();
	}

	/**
	 * Returns true only when all 31 positions were assigned; pieces after index 30 are ignored.
	 */
	public boolean deserialize(String msg) {
		// A null result from the split leaves the object untouched and returns false.
		String[] data = AdFileUtil.split(msg, AppConstants.separator);
		if (data == null)
			return false;
		boolean parsed = false;
		// Fields are assigned in order, so a failure partway leaves the earlier fields already
		// overwritten while the method still returns false.
		try {
			this.key = data[0];
			this.kind = Byte.valueOf(data[1]);
			this.label = data[2];
			this.itemId = Integer.valueOf(data[3]);
			this.summary = data[4];
			this.size = Integer.valueOf(data[5]);
			this.version = data[6];
			this.author = data[7];
			this.description = data[8];
			this.flagOne = Byte.valueOf(data[9]);
			this.flagTwo = Byte.valueOf(data[10]);
			this.flagThree = Byte.valueOf(data[11]);
			this.flagFour = Byte.valueOf(data[12]);
			this.count = Integer.valueOf(data[13]);
			this.title = data[14];
			this.subtitle = data[15];
			this.iconUrl = data[16];
			this.thumbUrl = data[17];
			this.category=data[18];
			this.tags=data[19];
			// Byte.valueOf accepts only -128 to 127, so a text such as "200" here throws
			// NumberFormatException and ends parsing.
			this.levelA = Byte.valueOf(data[20]);
			this.levelB = Byte.valueOf(data[21]);
			this.minVersion = data[22];
			this.timeout = Integer.valueOf(data[23]);
			this.enabled = Byte.valueOf(data[24]);
			this.url = data[25];
			this.hash = Byte.valueOf(data[26]);
			this.signature = data[27];
			this.mirror = data[28];
			this.sourceName = data[29];
			this.note = data[30];
			parsed = true;
		} catch (Exception e) {

		}
		return parsed;
	}

	/**
	 * Hook that parseAll calls once per record after all its fields are set; here it does nothing.
	 */
	public void onParsed() {
	}

	/**
	 * Gives the same separator-joined text as serialize, so any log of an AppInfo shows every
	 * serialized field.
	 */
	@Override
	public String toString() {
		return serialize();
	}
}
