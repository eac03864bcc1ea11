/*
 * Keeps unwanted characters out of an Android text field. filter first folds full-width characters
 * to half-width with ToDBC, then deletes every match of the current regx, so a full-width variant
 * cannot slip past the pattern. The constructors choose regx: the no-argument one keeps a broad
 * symbol-and-whitespace class, and mode 1 strips only whitespace. ToSBC is the reverse mapping and
 * is not called by filter.
 */
package com.bellaria.hotel.bean;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用于限制输入框中过滤的特殊字符正则表达式
 */
public class EditInputFilter implements InputFilter
{
    // 输入框中过滤的特殊字符
    private String regx = "[*/\\~`!@#$%^&*?:<>|\"'\\s*]";

    public EditInputFilter()
    {
    }

    /**
     * Any mode other than 1 leaves the default pattern in place.
     */
    public EditInputFilter(int mode)
    {
        switch (mode)
        {
            case 1:
                // 只过滤输入的空格
                regx = "[\\s]";
                break;

            default:
                break;
        }
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        // Example: a full-width '！' (65281) becomes '!' (33), and the default pattern then removes
        // it.
        String edittext = ToDBC(source.toString());
        Pattern p = Pattern.compile(regx);
        Matcher m = p.matcher(edittext);
        // The converted and stripped text is returned even when nothing matched, so the field
        // always receives the half-width form.
        return m.replaceAll("");
    }

    /**
     * 转半角的函数(DBC case)
     * 全角空格为12288，半角空格为32 其他字符半角(33-126)与全角(65281-65374)的对应关系是：均相差65248
     */
    public String ToDBC(String input)
    {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++)
        {
            if (c[i] == 12288)
            {
                c[i] = (char) 32;
                continue;
            }

            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    /**
     * 转全角的函数(SBC case)
     * <p>
     * 全角空格为12288，半角空格为32 其他字符半角(33-126)与全角(65281-65374)的对应关系是：均相差65248
     */
    public String ToSBC(String input)
    {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++)
        {
            if (c[i] == 32)
            {
                c[i] = (char) 12288;
                continue;
            }
            if (c[i] > 32 && c[i] < 127)
                c[i] = (char) (c[i] + 65248);
        }
        return new String(c);
    }
}
