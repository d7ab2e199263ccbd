/*
 * Escapes strings character by character, where subclasses give a replacement array for each
 * character through replacementFor and null means the character is kept. transform scans for the
 * first character that has a replacement and returns the input unchanged if there is none.
 * Otherwise escapeFrom builds the output in a buffer taken from CharBufferPool. It copies runs of
 * unchanged characters in bulk, inserts replacements between them and grows the buffer whenever
 * the next write would not fit.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Preconditions;

/**
 * 字符转义基类
 */
@Beta
@GwtCompatible
public abstract class AbstractCharEscaper extends StringFunctionAdapter
{

    private static final int MAX_EXPANSION = 2;

    /**
     * 构造器
     */
    protected AbstractCharEscaper()
    {
    }

    /**
     * 扩展数组到指定长度
     *
     * @param buffer 数组
     * @param from   需要复制的字符数
     * @param to     目标数组长度
     * @return 扩展后的数组
     */
    private static char[] growBuffer(char[] buffer, int from, int to)
    {
        // A negative target means the requested size overflowed int, so this stops with an
        // AssertionError instead of letting the array allocation fail.
        if (to < 0)
        {
            throw new AssertionError("Cannot increase internal buffer any further");
        }

        char[] newBuffer = new char[to];
        // Only the first from characters are copied, and the rest of the new array is filled by
        // later writes.
        if (from > 0)
        {
            System.arraycopy(buffer, 0, newBuffer, 0, from);
        }
        return newBuffer;
    }

    /**
     * 根据 char 返回对应转义结果
     *
     * @param c              需要转义的字符
     * @return 转义的字符串
     */
    protected abstract char[] replacementFor(char c);

    /**
     * 执行字符转义
     *
     * @param input 原字符串
     * @param index 最早需要转义的字符索引
     * @return 转义后的字符串
     */
    protected final String escapeFrom(String input, int index)
    {
        int length = input.length();
        // inIndex marks where the current run of characters without a replacement begins; that run
        // is copied with a single getChars call once the next replacement or the end of input is
        // reached.
        int inIndex = index;
        char[] outBuffer = CharBufferPool.getBuffer();
        int outIndex = 0;
        for (; index < length; index++)
        {
            char c = input.charAt(index);
            // 转义
            char[] replacement = replacementFor(c);
            if (replacement != null)
            {
                int replaceLength = replacement.length;
                // Worked example: with outIndex 3, inIndex 5, index 8 and a replacement of length
                // 4, encodeLength is 3, bufferLength is 6 and outputLength is 10.
                int encodeLength = index - inIndex;
                int bufferLength = outIndex + encodeLength;
                int outputLength = outIndex + encodeLength + replaceLength;
                if (outBuffer.length < outputLength)
                {
                    // When growing, two extra slots are added for each remaining input character
                    // so later replacements often fit without another copy; continuing the example
                    // with length 20, outputLength grows from 10 to 10 + 2 * 12 = 34.
                    outputLength += 2 * (length - index);
                    outBuffer = growBuffer(outBuffer, outIndex, outputLength);
                }
                if (encodeLength > 0)
                {
                    input.getChars(inIndex, index, outBuffer, outIndex);
                    outIndex = bufferLength;
                }
                if (replaceLength > 0)
                {
                    System.arraycopy(replacement, 0, outBuffer, outIndex, replaceLength);
                    outIndex += replaceLength;
                }
                // The replaced character is skipped, so the next unchanged run starts just after
                // it.
                inIndex = index + 1;
            }
        }

        // Copies the tail after the last replacement; here the buffer grows only to the exact size
        // needed.
        int dif = length - inIndex;
        if (dif > 0)
        {
            int outputLength = outIndex + dif;
            if (outBuffer.length < outputLength)
            {
                outBuffer = growBuffer(outBuffer, outIndex, outputLength);
            }
            input.getChars(inIndex, length, outBuffer, outIndex);
            outIndex = outputLength;
        }
        // Only the first outIndex characters form the result, so stale contents of a reused pool
        // buffer never reach it.
        return new String(outBuffer, 0, outIndex);
    }

    @Override
    public String transform(String input)
    {
        Preconditions.checkNotNull(input);
        int length = input.length();
        // The fast path allocates nothing: if no character has a replacement, the same String
        // object is returned.
        for (int index = 0; index < length; index++)
        {
            if (replacementFor(input.charAt(index)) != null)
            {
                return escapeFrom(input, index);
            }
        }
        return input;
    }
}
