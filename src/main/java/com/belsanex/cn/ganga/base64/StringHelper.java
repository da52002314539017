/*
 * Static text and number helpers that share no mutable state, so any method can be called on its
 * own in any order. The join methods all funnel into appendStrings; the parseStringAs* array
 * parsers split with splitAndTrim and hand each piece to parseInt or parseLong. Those two read an
 * optional sign and a radix prefix, then pass the digits to a fixed-radix parser. formatAppId and
 * parseAppId convert a long to and from a braced pair of hex halves, and the date parsers cut a
 * string into fields using the separator table.
 */
package com.belsanex.cn.ganga.base64;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.List;

public class StringHelper {

	/**
	 * Shared by the getBytesUTF8 and newStringUTF8 helpers, so every conversion here uses the same
	 * encoding.
	 */
	public static Charset charsetUTF8 = Charset.forName("UTF-8");

	/**
	 * One row per date field: year, month, day, hour, minute, second, fraction. A row lists the
	 * characters that may end that field, tried in order. The final row is empty, so the fraction
	 * always runs to the end of the string.
	 */
	public static final char[][] FIELD_SEPERACTOR_DEFS = { { '/', '-' }, { '/', '-' }, { ' ', '\t' }, { ':', '-' },
			{ ':', '-' }, { '.' }, {} };

	public static void appendStrings(StringBuffer buffer, List<String> strings, String seperator) {
		appendStrings(buffer, strings, seperator, false);
	}

	/**
	 * A null or empty list appends nothing, not even a trailing separator. When seperatorTail is
	 * true, every element is followed by the separator, so [a, b] with "," gives "a,b,".
	 */
	public static void appendStrings(StringBuffer buffer, List<String> strings, String seperator, boolean seperatorTail) {
		if ((strings == null) || (strings.size() == 0))
			return;
		int index = 0;
		// A for-each loop has no position, so index is counted by hand to recognise the last
		// element.
		for (String string : strings) {
			buffer.append(string);
			if ((index < strings.size() - 1) || seperatorTail)
				buffer.append(seperator);
			index++;
		}
	}

	public static void appendStrings(StringBuffer buffer, String[] strings, String seperator) {
		appendStrings(buffer, strings, seperator, false);
	}

	public static void appendStrings(StringBuffer buffer, String[] strings, String seperator, boolean seperatorTail) {
		if ((strings == null) || (strings.length == 0))
			return;

		for (int i = 0; i < strings.length; i++) {
			buffer.append(strings[i]);

			if ((i < strings.length - 1) || seperatorTail)
				buffer.append(seperator);
		}
	}

	public static String combineString(List<String> strings, String seperator) {
		return combineString(strings, seperator, false);
	}

	/**
	 * Returns "" rather than null for a null or empty list, so callers can always use the result
	 * as a string.
	 */
	public static String combineString(List<String> strings, String seperator, boolean seperatorTail) {
		if ((strings == null) || (strings.size() == 0))
			return "";

		StringBuffer buffer = new StringBuffer();
		appendStrings(buffer, strings, seperator, seperatorTail);
		return buffer.toString();
	}

	public static String combineString(String[] strings, String seperator) {
		return combineString(strings, seperator, false);
	}

	public static String combineString(String[] strings, String seperator, boolean seperatorTail) {
		if ((strings == null) || (strings.length == 0)) {
			return "";
		}
		StringBuffer buffer = new StringBuffer();
		appendStrings(buffer, strings, seperator, seperatorTail);
		return buffer.toString();
	}

	/**
	 * The identity test first catches the case where both values are null, so a null entry matches
	 * a null search value; the equals call is only reached for a non-null item.
	 */
	public static boolean containes(String[] strings, String string) {
		if (strings != null) {
			for (String item : strings) {
				if (item == string)
					return true;
				if ((item != null) && (item.equals(string))) {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean containesIgnoreCase(String[] strings, String string) {
		if (strings != null) {
			for (String item : strings) {
				if (item == string)
					return true;
				if ((item != null) && (item.equalsIgnoreCase(string))) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The high and low 32 bits each become eight zero-padded hex digits. For example,
	 * 0x0000000100000002 gives "{00000001-00000002}". The unsigned shift keeps a negative id from
	 * sign-filling the high half.
	 */
	public static String formatAppId(long appId) {
		long appIdHigh = appId >>> 32;
		long appIdLow = appId & 0xFFFFFFFFL;

		return String.format("{%08x-%08x}", new Object[] { Long.valueOf(appIdHigh), Long.valueOf(appIdLow) });
	}

	public static String generateString(String seed, int count) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < count; i++) {
			buffer.append(seed);
		}
		return buffer.toString();
	}

	/**
	 * The separator only goes between copies, so ("a", ",", 3) gives "a,a,a". A count of zero or
	 * less gives "".
	 */
	public static String generateString(String seed, String seperator, int count) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < count; i++) {
			buffer.append(seed);

			if (i < count - 1)
				buffer.append(seperator);
		}
		return buffer.toString();
	}

	public static byte[] getBytesUTF8(String string) {
		if (string == null)
			return null;
		return string.getBytes(charsetUTF8);
	}

	/**
	 * offset and length count chars of the string, not bytes of the output, because the substring
	 * is taken before encoding.
	 */
	public static byte[] getBytesUTF8(String string, int offset, int length) {
		if (string == null)
			return null;
		return string.substring(offset, offset + length).getBytes(charsetUTF8);
	}

	/**
	 * Takes a single character code, not a number. '7' gives 7, and 'a' or 'A' gives 10. Anything
	 * outside 0-9, a-f and A-F throws.
	 */
	public static int hexToInt(int n) {
		if ((n >= 48) && (n <= 57)) {
			n -= 48;
		} else if ((n >= 97) && (n <= 102)) {
			n = n - 97 + 10;
		} else if ((n >= 65) && (n <= 70)) {
			n = n - 65 + 10;
		} else
			throw new NumberFormatException("bad hex number '" + n + "'");
		return n;
	}

	public static boolean isEmpty(String string) {
		return (string == null) || (string.isEmpty());
	}

	/**
	 * Unlike isEmpty, a string of only whitespace counts as empty here, because it is trimmed
	 * before the length test.
	 */
	public static boolean isEmptyContent(String string) {
		return (string == null) || (string.trim().isEmpty());
	}

	public static String newStringUTF8(byte[] bytes) {
		if (bytes == null)
			return null;
		return new String(bytes, charsetUTF8);
	}

	public static String newStringUTF8(byte[] bytes, int offset, int length) {
		if (bytes == null)
			return null;
		return new String(bytes, offset, length, charsetUTF8);
	}

	/**
	 * Accepts the output of formatAppId, with or without the braces. "{00000001-00000002}" gives
	 * high 1 and low 2, which combine to 0x0000000100000002. A string without a dash is read as
	 * one hex number. Any parse failure, or a dash count other than one, returns null instead of
	 * throwing.
	 */
	public static Long parseAppId(String appIdStr) {
		if (appIdStr == null)
			return null;
		appIdStr = appIdStr.trim();
		if (appIdStr.startsWith("{")) {
			appIdStr = appIdStr.substring(1);
		}
		if (appIdStr.endsWith("}")) {
			appIdStr = appIdStr.substring(0, appIdStr.length() - 1);
		}
		if (appIdStr.contains("-")) {
			String[] temp = appIdStr.split("\\-");
			if (temp.length != 2) {
				return null;
			}
			Long result = null;
			try {
				long high = parseHexLong(temp[0], 0);
				long low = parseHexLong(temp[1], 0);
				// Each half is an eight-digit hex value, so shifting the high part by 32 leaves
				// the low 32 bits free for the OR.
				result = Long.valueOf(high << 32 | low);
			} catch (Exception e) {
			}
			return result;
		}
		try {
			return Long.valueOf(parseHexLong(appIdStr, 0));
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Every digit shifts the running value left by one bit before being added. No overflow check
	 * is made, so bits beyond the int width are shifted out and lost. An index equal to the length
	 * throws, because there are no digits to read.
	 */
	public static int parseBinInt(String body, int fromIndex) {
		int length = body.length();
		if (fromIndex == length) {
			throw new NumberFormatException("empty bin body");
		}
		int n = 0;
		for (int i = fromIndex; i < length; i++) {
			int c = body.charAt(i);
			n <<= 1;
			if ((c >= 48) && (c <= 49)) {
				c -= 48;
			} else
				throw new NumberFormatException("bad bin number '" + (char) c + "'");
			n += c;
		}
		return n;
	}

	public static long parseBinLong(String body, int fromIndex) {
		int length = body.length();
		if (fromIndex == length) {
			throw new NumberFormatException("empty bin body");
		}
		long n = 0L;
		for (int i = fromIndex; i < length; i++) {
			int c = body.charAt(i);
			n <<= 1;
			if ((c >= 48) && (c <= 49)) {
				c -= 48;
			} else
				throw new NumberFormatException("bad bin number '" + (char) c + "'");
			n += c;
		}
		return n;
	}

	/**
	 * Each step multiplies by ten and adds the digit, so "12" becomes 0*10+1, then 1*10+2, which
	 * is 12. Any sign must be stripped before this method is called; parseInt and parseLong do
	 * that.
	 */
	public static int parseDecInt(String body, int fromIndex) {
		int length = body.length();
		if (fromIndex == length) {
			throw new NumberFormatException("empty dec body");
		}
		int n = 0;
		for (int i = fromIndex; i < length; i++) {
			int c = body.charAt(i);
			n *= 10;
			if ((c >= 48) && (c <= 57)) {
				c -= 48;
			} else
				throw new NumberFormatException("bad hex number '" + (char) c + "'");
			n += c;
		}
		return n;
	}

	public static long parseDecLong(String body, int fromIndex) {
		int length = body.length();
		if (fromIndex == length) {
			throw new NumberFormatException("empty dec body");
		}
		long n = 0L;
		for (int i = fromIndex; i < length; i++) {
			int c = body.charAt(i);
			n *= 10L;
			if ((c >= 48) && (c <= 57)) {
				c -= 48;
			} else
				throw new NumberFormatException("bad hex number '" + (char) c + "'");
			n += c;
		}
		return n;
	}

	/**
	 * Each character adds four bits, so "1F" gives (1<<4)+15, which is 31. Only eight digits fit
	 * in an int; earlier digits are shifted out past that.
	 */
	public static int parseHexInt(String body, int fromIndex) {
		int length = body.length();
		if (fromIndex == length) {
			throw new NumberFormatException("empty hex body");
		}
		int n = 0;
		for (int i = fromIndex; i < length; i++) {
			int c = body.charAt(i);
			n <<= 4;
			if ((c >= 48) && (c <= 57)) {
				c -= 48;
			} else if ((c >= 97) && (c <= 102)) {
				c = c - 97 + 10;
			} else if ((c >= 65) && (c <= 70)) {
				c = c - 65 + 10;
			} else
				throw new NumberFormatException("bad hex number '" + (char) c + "'");
			n += c;
		}
		return n;
	}

	public static long parseHexLong(String body, int fromIndex) {
		int length = body.length();
		if (fromIndex == length) {
			throw new NumberFormatException("empty hex body");
		}
		long n = 0L;
		for (int i = fromIndex; i < length; i++) {
			int c = body.charAt(i);
			n <<= 4;
			if ((c >= 48) && (c <= 57)) {
				c -= 48;
			} else if ((c >= 97) && (c <= 102)) {
				c = c - 97 + 10;
			} else if ((c >= 65) && (c <= 70)) {
				c = c - 65 + 10;
			} else
				throw new NumberFormatException("bad hex number '" + (char) c + "'");
			n += c;
		}
		return n;
	}

	public static long parseIPv4(String ipStr) {
		if (ipStr == null) {
			throw new IllegalArgumentException("null");
		}
		String[] temp = ipStr.trim().split("\\.");
		if ((temp == null) || (temp.length != 4)) {
			throw new IllegalArgumentException("bad IPv4 address");
		}
		long ip = 0L;
		try {
			ip = Long.parseLong(temp[0]) << 24 | Long.parseLong(temp[1]) << 16 | Long.parseLong(temp[2]) << 8
					| Long.parseLong(temp[3]);
		} catch (Exception e) {
			throw new IllegalArgumentException("bad IPv4 address", e);
		}
		return ip;
	}

	/**
	 * Reads an optional '+' or '-' sign, then a prefix that picks the radix: '#' or 0x for hex, 0o
	 * for octal, 0b for binary. Examples: "-0x1F" gives -31 and "#ff" gives 255. A leading zero
	 * followed by another digit is still decimal, so "012" gives 12, not octal 10. A bare sign or
	 * a bare prefix such as "0x" throws, because the digit parser then starts at the end of the
	 * string.
	 */
	public static int parseInt(String numberStr) {
		if (numberStr == null) {
			throw new NumberFormatException("null");
		}
		int n = 1;
		int m = 0;
		int length = numberStr.length();
		if (length == 0) {
			throw new NumberFormatException("empty");
		}
		char c = numberStr.charAt(0);
		if (c == '-') {
			n = -1;
			m++;
		} else if (c == '+') {
			m++;
		}
		if ((m < length) && (numberStr.charAt(m) == '#')) {
			m++;
			n *= parseHexInt(numberStr, m);
		} else if ((m + 1 < length) && (numberStr.charAt(m) == '0')) {
			c = numberStr.charAt(m + 1);
			if ((c == 'x') || (c == 'X')) {
				m += 2;
				n *= parseHexInt(numberStr, m);
			} else if ((c == 'o') || (c == 'O')) {
				m += 2;
				n *= parseOctInt(numberStr, m);
			} else if ((c == 'b') || (c == 'B')) {
				m += 2;
				n *= parseBinInt(numberStr, m);
			} else {
				m++;
				n *= parseDecInt(numberStr, m);
			}
		} else
			n *= parseDecInt(numberStr, m);
		return n;
	}

	/**
	 * Mirrors parseInt step by step but uses the long digit parsers, so up to sixteen hex digits
	 * fit.
	 */
	public static long parseLong(String numberStr) {
		if (numberStr == null) {
			throw new NumberFormatException("null");
		}
		long n = 1L;
		int m = 0;
		int length = numberStr.length();
		if (length == 0) {
			throw new NumberFormatException("empty");
		}
		char c = numberStr.charAt(0);
		if (c == '-') {
			n = -1L;
			m++;
		} else if (c == '+') {
			m++;
		}
		if ((m < length) && (numberStr.charAt(m) == '#')) {
			m++;
			n *= parseHexLong(numberStr, m);
		} else if ((m + 1 < length) && (numberStr.charAt(m) == '0')) {
			c = numberStr.charAt(m + 1);
			if ((c == 'x') || (c == 'X')) {
				m += 2;
				n *= parseHexLong(numberStr, m);
			} else if ((c == 'o') || (c == 'O')) {
				m += 2;
				n *= parseOctLong(numberStr, m);
			} else if ((c == 'b') || (c == 'B')) {
				m += 2;
				n *= parseBinLong(numberStr, m);
			} else {
				m++;
				n *= parseDecLong(numberStr, m);
			}
		} else
			n *= parseDecLong(numberStr, m);
		return n;
	}

	/**
	 * Each digit adds three bits. Only 0 to 7 are accepted, so "8" throws. "17" gives (1<<3)+7,
	 * which is 15.
	 */
	public static int parseOctInt(String body, int fromIndex) {
		int length = body.length();
		if (fromIndex == length) {
			throw new NumberFormatException("empty oct body");
		}
		int n = 0;
		for (int i = fromIndex; i < length; i++) {
			int c = body.charAt(i);
			n <<= 3;
			if ((c >= 48) && (c <= 55)) {
				c -= 48;
			} else
				throw new NumberFormatException("bad oct number '" + (char) c + "'");
			n += c;
		}
		return n;
	}

	public static long parseOctLong(String body, int fromIndex) {
		int length = body.length();
		if (fromIndex == length) {
			throw new NumberFormatException("empty oct body");
		}
		long n = 0L;
		for (int i = fromIndex; i < length; i++) {
			int c = body.charAt(i);
			n <<= 3;
			if ((c >= 48) && (c <= 55)) {
				c -= 48;
			} else
				throw new NumberFormatException("bad oct number '" + (char) c + "'");
			n += c;
		}
		return n;
	}

	/**
	 * Expects exactly one colon. "host:80" gives an address for that host and port. ":80" has an
	 * empty host part and gives a wildcard address on port 80. Several colons, a missing port, or
	 * a bad port number all return null.
	 */
	public static InetSocketAddress parseSocketAddress(String address) {
		if (address == null)
			return null;
		String[] parts = address.split(":");
		if ((parts == null) || (parts.length != 2) || (parts[0] == null) || (parts[1] == null)) {
			return null;
		}
		InetSocketAddress result = null;
		try {
			if ((parts[0] != null) && (!parts[0].isEmpty())) {
				result = new InetSocketAddress(parts[0].trim(), Integer.parseInt(parts[1].trim()));
			} else
				result = new InetSocketAddress(Integer.parseInt(parts[1].trim()));
		} catch (Exception e) {
		}
		return result;
	}

	public static int[] parseStringAsIntArray(String string, String seperator) {
		return parseStringAsIntArray(string, seperator, false, 0);
	}

	/**
	 * A null input string returns null. Otherwise each trimmed piece is parsed with parseInt. If
	 * useDefaultOnException is false, the first bad piece throws; if it is true, each bad piece is
	 * replaced by defaultValue and parsing continues.
	 */
	public static int[] parseStringAsIntArray(String string, String seperator, boolean useDefaultOnException,
			int defaultValue) {
		String[] parameters = splitAndTrim(string, seperator);
		if (parameters != null) {
			int[] result = new int[parameters.length];
			for (int i = 0; i < parameters.length; i++) {
				try {
					result[i] = parseInt(parameters[i]);
				} catch (RuntimeException e) {
					if (!useDefaultOnException)
						throw e;
					result[i] = defaultValue;
				}
			}
			return result;
		}
		return null;
	}

	public static Integer[] parseStringAsIntObjectArray(String string, String seperator) {
		return parseStringAsIntObjectArray(string, seperator, false, 0);
	}

	public static Integer[] parseStringAsIntObjectArray(String string, String seperator, boolean useDefaultOnException,
			int defaultValue) {
		String[] parameters = splitAndTrim(string, seperator);
		if (parameters != null) {
			Integer[] result = new Integer[parameters.length];
			for (int i = 0; i < parameters.length; i++) {
				try {
					result[i] = Integer.valueOf(parseInt(parameters[i]));
				} catch (RuntimeException e) {
					if (!useDefaultOnException)
						throw e;
					result[i] = Integer.valueOf(defaultValue);
				}
			}
			return result;
		}
		return null;
	}

	public static long[] parseStringAsLongArray(String string, String seperator) {
		return parseStringAsLongArray(string, seperator, false, 0L);
	}

	public static long[] parseStringAsLongArray(String string, String seperator, boolean useDefaultOnException,
			long defaultValue) {
		String[] parameters = splitAndTrim(string, seperator);
		if (parameters != null) {
			long[] result = new long[parameters.length];
			for (int i = 0; i < parameters.length; i++) {
				try {
					result[i] = parseLong(parameters[i]);
				} catch (RuntimeException e) {
					if (!useDefaultOnException)
						throw e;
					result[i] = defaultValue;
				}
			}
			return result;
		}
		return null;
	}

	public static Long[] parseStringAsLongObjectArray(String string, String seperator) {
		return parseStringAsLongObjectArray(string, seperator, false, 0L);
	}

	public static Long[] parseStringAsLongObjectArray(String string, String seperator, boolean useDefaultOnException,
			long defaultValue) {
		String[] parameters = splitAndTrim(string, seperator);
		if (parameters != null) {
			Long[] result = new Long[parameters.length];
			for (int i = 0; i < parameters.length; i++) {
				try {
					result[i] = Long.valueOf(parseLong(parameters[i]));
				} catch (RuntimeException e) {
					if (!useDefaultOnException)
						throw e;
					result[i] = Long.valueOf(defaultValue);
				}
			}
			return result;
		}
		return null;
	}

	/**
	 * Month and day start at 1, and the time fields start at 0, so a string that stops early still
	 * gives a valid calendar. For each field, the first separator in its row that occurs anywhere
	 * after the current position ends the field. If none occurs, the field runs to the end. An
	 * empty or non-numeric field throws IllegalArgumentException with its start position.
	 */
	public static Calendar parseYYYYMMDDHHmmSSAsCalendar(String string) {
		short[] fields = new short[7];
		fields[1] = 1;
		fields[2] = 1;

		int length = string.length();
		int fieldIndex = 0;
		int from = 0;
		while ((fieldIndex < FIELD_SEPERACTOR_DEFS.length) && (from < length)) {
			int to = -1;
			for (int j = 0; j < FIELD_SEPERACTOR_DEFS[fieldIndex].length; j++) {
				to = string.indexOf(FIELD_SEPERACTOR_DEFS[fieldIndex][j], from);
				if (to >= 0)
					break;
			}
			if (to < 0)
				to = length;
			String field = string.substring(from, to).trim();
			try {
				fields[fieldIndex] = (short) Integer.parseInt(field);
			} catch (NumberFormatException e) {
				throw new IllegalArgumentException("bad field '" + field + "' at " + from);
			}

			from = to + 1;
			fieldIndex++;
		}

		Calendar calendar = Calendar.getInstance();
		// Calendar months are zero-based, hence the minus one. getInstance uses the default time
		// zone and locale, so the same text can give different instants on different machines.
		calendar.set(fields[0], fields[1] - 1, fields[2], fields[3], fields[4], fields[5]);
		// fields[6] becomes the milliseconds. It is parsed as a plain integer, so ".5" gives 5 ms,
		// not 500 ms.
		calendar.set(Calendar.MILLISECOND, fields[6]);
		return calendar;
	}

	public static Timestamp parseYYYYMMDDHHmmSSAsTimestamp(String string) {
		Calendar calendar = parseYYYYMMDDHHmmSSAsCalendar(string);
		return new Timestamp(calendar.getTimeInMillis());
	}

	/**
	 * Returns null if the file cannot be opened, read or decoded, for example with an unknown
	 * charset name. The buffer size is clamped to at least 1 and at most the file size, so an
	 * empty file still gets a valid buffer.
	 */
	public static String readFileAsString(File path, String charset, int byteBufferLength) {
		String content = null;
		InputStream is = null;
		Reader reader = null;
		try {
			is = new BufferedInputStream(new FileInputStream(path), (int) Math.max(1, Math.min(path.length(), byteBufferLength)));
			reader = new InputStreamReader(is, charset);
			StringBuffer buffer = new StringBuffer();
			// Reads one char at a time through the decoder until -1 marks the end of the stream.
			for (int c = reader.read(); c != -1; c = reader.read()) {
				buffer.append((char) c);
			}
			content = buffer.toString();
		} catch (Exception e) {
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
				}
			}
			// The raw stream is closed on its own as well. If the InputStreamReader constructor
			// throws, for example on a bad charset name, reader stays null, and only this close
			// releases the file.
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}
			}
		}
		return content;
	}

	/**
	 * The separator is a regular expression, so "." must be escaped. The input is trimmed first.
	 * split drops trailing empty pieces, but an empty input still yields one empty piece, which
	 * parseInt then rejects as "empty".
	 */
	public static String[] splitAndTrim(String string, String regex) {
		if (string != null) {
			String[] result = string.trim().split(regex);
			for (int i = 0; i < result.length; i++) {
				if (result[i] != null)
					result[i] = result[i].trim();
			}
			return result;
		}
		return null;
	}
}
