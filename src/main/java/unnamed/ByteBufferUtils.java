/*
 * Static helpers that forward to ByteBuffer, IntBuffer and RandomAccessFile calls, and that read
 * signed Java integers as unsigned values. Unsigned widening masks off sign-extended bits, and
 * unsigned comparison flips the sign bit before a signed compare. Unsigned long conversions to
 * float, double or text go through a BigInteger built from two 32-bit halves. Narrowing from float
 * or double to byte or short passes through an int cast first. The class keeps no state and cannot
 * be instantiated.
 */
package unnamed;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;

/** Contains utility methods for working with buffers, random access files and unsigned values. */
public final class ByteBufferUtils {

  /**
   * Throws instead of returning, so even reflective construction fails; every member is static.
   */
  private ByteBufferUtils() {
    throw new Error("Do not instantiate");
  }

  public static ByteBuffer putShort(ByteBuffer self, short value) {
    return self.putShort(value);
  }

  public static void getBytes(ByteBuffer self, byte[] dst) {
    self.get(dst);
  }

  public static ByteBuffer wrapBytes(byte[] array) {
    return ByteBuffer.wrap(array);
  }

  /**
   * Absolute put: the position is not moved, unlike putShort, which writes at the position and
   * advances it by two. It throws IndexOutOfBoundsException if fewer than two bytes remain past
   * index.
   */
  public static ByteBuffer putShortAt(ByteBuffer self, int index, short value) {
    return self.putShort(index, value);
  }

  /**
   * Widens both shorts without sign extension before comparing, so (short) -1 reads as 65535 and
   * ranks above 1.
   */
  public static int compareUnsignedShorts(short left, short right) {
    return compareUnsignedInts(unsignedShortToInt(left), unsignedShortToInt(right));
  }

  public static int getInt(ByteBuffer self) {
    return self.getInt();
  }

  public static int compareUnsignedLongs(long left, long right) {
    // Adding Long.MIN_VALUE flips the sign bit, turning unsigned order into signed order. For
    // example -1 (all ones) becomes Long.MAX_VALUE while 1 becomes MIN_VALUE + 1, so -1 compares
    // greater.
    return Long.compare(left + Long.MIN_VALUE, right + Long.MIN_VALUE);
  }

  public static long readLong(RandomAccessFile self) throws IOException {
    return self.readLong();
  }

  /**
   * The int is widened to its unsigned long value first, so -1 prints as 4294967295.
   */
  public static String unsignedIntToString(int value) {
    return Long.toString(unsignedInt(value));
  }

  public static float unsignedShortToFloat(short value) {
    return toUnsignedBigInteger(unsignedShort(value)).floatValue();
  }

  public static double unsignedLongToDouble(long value) {
    return toUnsignedBigInteger(value).doubleValue();
  }

  public static double unsignedShortToDouble(short value) {
    return toUnsignedBigInteger(unsignedShort(value)).doubleValue();
  }

  public static String unsignedLongToString(long value) {
    return toUnsignedBigInteger(value).toString();
  }

  public static ByteBuffer getBytesRange(ByteBuffer self, byte[] dst, int offset, int length) {
    return self.get(dst, offset, length);
  }

  /**
   * Long.toString falls back to radix 10 when radix lies outside 2 to 36.
   */
  public static String unsignedIntToStringRadix(int value, int radix) {
    return Long.toString(unsignedInt(value), radix);
  }

  public static String unsignedShortToStringRadix(short value, int radix) {
    return Long.toString(unsignedShort(value), radix);
  }

  public static float unsignedByteToFloat(byte value) {
    return toUnsignedBigInteger(unsignedByteToLong(value)).floatValue();
  }

  /**
   * Non-negative longs convert directly. Others are rebuilt from the unsigned high 32 bits shifted
   * left by 32 plus the unsigned low 32 bits, so -1L gives 4294967295 * 2^32 + 4294967295 =
   * 18446744073709551615.
   */
  private static BigInteger toUnsignedBigInteger(long value) {
    if (value >= 0L) {
      return BigInteger.valueOf(value);
    } else {
      return BigInteger.valueOf(unsignedInt((int) (value >>> 32)))
          .shiftLeft(32)
          .add(BigInteger.valueOf(unsignedInt((int) value)));
    }
  }

  public static byte readByte(RandomAccessFile self) throws IOException {
    return self.readByte();
  }

  public static void writeBytes(RandomAccessFile self, byte[] b, int off, int len)
      throws IOException {
    self.write(b, off, len);
  }

  public static ByteBuffer putByteAt(ByteBuffer self, int index, byte value) {
    return self.put(index, value);
  }

  public static byte getByteAt(ByteBuffer self, int index) {
    return self.get(index);
  }

  public static String unsignedByteToStringRadix(byte value, int radix) {
    return Long.toString(unsignedByteToLong(value), radix);
  }

  public static void writeChar(RandomAccessFile self, char value) throws IOException {
    // RandomAccessFile.writeChar writes the low 16 bits as two bytes, high byte first.
    self.writeChar(unsignedCharToInt(value));
  }

  public static IntBuffer putIntBuffer(IntBuffer self, int value) {
    return self.put(value);
  }

  public static int readInt(RandomAccessFile self) throws IOException {
    return self.readInt();
  }

  public static double unsignedByteToDouble(byte value) {
    return toUnsignedBigInteger(unsignedByteToLong(value)).doubleValue();
  }

  /**
   * Fills the whole array or throws EOFException if the file ends first.
   */
  public static void readFullyBytes(RandomAccessFile self, byte[] b) throws IOException {
    self.readFully(b);
  }

  /**
   * Returns the count actually read, which can be less than len, or -1 at end of file.
   */
  public static int readBytes(RandomAccessFile self, byte[] b, int off, int len)
      throws IOException {
    return self.read(b, off, len);
  }

  public static void writeByte(RandomAccessFile self, byte value) throws IOException {
    // writeByte keeps only the low 8 bits, so passing the masked value writes the same byte as the
    // original.
    self.writeByte(unsignedByte(value));
  }

  public static int compareUnsignedInts(int left, int right) {
    // Same sign-bit flip as compareUnsignedLongs: -1 becomes Integer.MAX_VALUE and so ranks above
    // every other value.
    return Integer.compare(left + Integer.MIN_VALUE, right + Integer.MIN_VALUE);
  }

  public static float unsignedLongToFloat(long value) {
    return toUnsignedBigInteger(value).floatValue();
  }

  public static IntBuffer putIntBufferAt(IntBuffer self, int index, int value) {
    return self.put(index, value);
  }

  public static void writeInt(RandomAccessFile self, int value) throws IOException {
    self.writeInt(value);
  }

  public static int getIntBufferAt(IntBuffer self, int index) {
    return self.get(index);
  }

  public static short charToShort(char value) {
    // Keeps only the low 8 bits of the char, so a char of value 321 becomes 65.
    return (short) (value & 0xff);
  }

  public static ByteBuffer putIntAt(ByteBuffer self, int index, int value) {
    return self.putInt(index, value);
  }

  public static void writeShort(RandomAccessFile self, short value) throws IOException {
    self.writeShort(unsignedShortToInt(value));
  }

  public static long unsignedByteToLong(byte value) {
    return value & 0xffL;
  }

  public static float unsignedIntToFloat(int value) {
    return toUnsignedBigInteger(unsignedInt(value)).floatValue();
  }

  public static long floatToLong(float value) {
    return (long) value;
  }

  public static String unsignedShortToString(short value) {
    return Long.toString(unsignedShort(value));
  }

  public static short readShort(RandomAccessFile self) throws IOException {
    return self.readShort();
  }

  public static double unsignedIntToDouble(int value) {
    return toUnsignedBigInteger(unsignedInt(value)).doubleValue();
  }

  public static int compareUnsignedBytes(byte left, byte right) {
    return compareUnsignedInts(unsignedByte(left), unsignedByte(right));
  }

  public static byte floatToByte(float value) {
    // Truncates to int first, then keeps the low 8 bits, so 300.7f becomes 300 and then 44.
    return (byte) (int) value;
  }

  public static ByteBuffer wrapBytesRange(byte[] array, int offset, int length) {
    return ByteBuffer.wrap(array, offset, length);
  }

  public static void writeLong(RandomAccessFile self, long value) throws IOException {
    self.writeLong(value);
  }

  public static String unsignedLongToStringRadix(long value, int radix) {
    return toUnsignedBigInteger(value).toString(radix);
  }

  public static int unsignedShortToInt(short value) {
    // Masks off sign extension, so (short) -1 becomes 65535.
    return value & 0xffff;
  }

  public static String unsignedByteToString(byte value) {
    return Long.toString(unsignedByteToLong(value));
  }

  public static ByteBuffer putInt(ByteBuffer self, int value) {
    return self.putInt(value);
  }

  public static short getShort(ByteBuffer self) {
    return self.getShort();
  }

  public static byte doubleToByte(double value) {
    // Truncates to int, saturating outside int range, then keeps the low 8 bits, so 300.9 gives
    // 44.
    return (byte) (int) value;
  }

  public static int doubleToInt(double value) {
    return (int) value;
  }

  public static byte getByte(ByteBuffer self) {
    return self.get();
  }

  public static long doubleToLong(double value) {
    return (long) value;
  }

  public static char readChar(RandomAccessFile self) throws IOException {
    return self.readChar();
  }

  public static IntBuffer putIntArrayRange(IntBuffer self, int[] src, int offset, int length) {
    return self.put(src, offset, length);
  }

  public static ByteBuffer putByte(ByteBuffer self, byte value) {
    return self.put(value);
  }

  public static long unsignedInt(int value) {
    // (int) -1 becomes 4294967295; every result lies in 0 to 2^32 - 1.
    return value & 0xffffffffL;
  }

  public static IntBuffer putIntArray(IntBuffer self, int[] src) {
    return self.put(src);
  }

  public static ByteBuffer putLongAt(ByteBuffer self, int index, long value) {
    return self.putLong(index, value);
  }

  public static int unsignedCharToInt(char value) {
    return value & 0xffff;
  }

  public static int floatToInt(float value) {
    return (int) value;
  }

  public static short floatToShort(float value) {
    return (short) (int) value;
  }

  public static long unsignedShort(short value) {
    return value & 0xffffL;
  }

  public static short doubleToShort(double value) {
    // Goes through int and keeps the low 16 bits, so 70000.0 becomes 4464.
    return (short) (int) value;
  }

  public static int unsignedByte(byte value) {
    // (byte) -1 becomes 255; results lie in 0 to 255.
    return value & 0xff;
  }

  public static long unsignedChar(char value) {
    // The mask is 0xffL, so only the low 8 bits remain and a char of value 321 gives 65.
    return value & 0xffL;
  }

  public static short byteToUnsignedShort(byte value) {
    return (short) (value & 0xff);
  }

}
