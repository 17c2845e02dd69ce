/*
 * Stand-in for RichEditorNew (com.rex.editor.view), which no registry serves: a WebView editor
 * in the original, here an EditText. Images and lines are ImageSpans on one character each,
 * bold is StyleSpans; getHtml() writes them out as <p> paragraphs (one per text line) with
 * <img src="path">, <hr> and <b>.
 */
package com.rex.editor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RichEditorNew extends EditText {
    private static final Pattern SRC_OR_HREF = Pattern.compile("(?:src|href)=\"([^\"]*)\"");
    private static final int EXCLUSIVE = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

    /** Whether typed text comes out bold; flipped by setBold(). */
    private boolean bold;

    public RichEditorNew(Context context) {
        this(context, null);
    }

    public RichEditorNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.TOP | Gravity.START);
    }

    public void setFontSize(int size) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /** Toggles bold for the selection, if any, and for what is typed next. */
    public void setBold() {
        bold = !bold;
        int start = getSelectionStart(), end = getSelectionEnd();
        if (start < 0 || start >= end) return;
        if (bold) getText().setSpan(new StyleSpan(Typeface.BOLD), start, end, EXCLUSIVE);
        else unbold(getText(), start, end);
    }

    public void focusEditor() {
        requestFocus();
        setSelection(getText().length());
    }

    /** Inserts the image at path as its own paragraph at the cursor. */
    public void insertImage(String path) {
        insertBlock(new ImageSpan(imageDrawable(path), path));
    }

    /** Inserts a horizontal rule as its own paragraph at the cursor. */
    public void insertLine() {
        ColorDrawable line = new ColorDrawable(0xFFDDDDDD);
        line.setBounds(0, 0, contentWidth(), (int) dp(1));
        insertBlock(new LineSpan(line));
    }

    public String getHtml() {
        Editable text = getText();
        if (text.length() == 0) return "";
        StringBuilder html = new StringBuilder("<p>");
        boolean inBold = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            boolean b = c != '\n' && isBold(text, i);
            if (b != inBold) {
                html.append(b ? "<b>" : "</b>");
                inBold = b;
            }
            ImageSpan[] images = text.getSpans(i, i + 1, ImageSpan.class);
            if (images.length > 0) {
                html.append(images[0] instanceof LineSpan ? "<hr>" : "<img src=\"" + images[0].getSource() + "\">");
            } else if (c == '\n') {
                html.append("</p><p>");
            } else {
                html.append(TextUtils.htmlEncode(String.valueOf(c)));
            }
        }
        return html.append(inBold ? "</b></p>" : "</p>").toString();
    }

    /** Every src and href value in getHtml(), in order; empty, never null, if none. */
    public List<String> getAllSrcAndHref() {
        List<String> values = new ArrayList<>();
        Matcher m = SRC_OR_HREF.matcher(getHtml());
        while (m.find()) values.add(m.group(1));
        return values;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (bold && lengthAfter > 0 && getText() != null) {
            getText().setSpan(new StyleSpan(Typeface.BOLD), start, start + lengthAfter, EXCLUSIVE);
        }
    }

    private void insertBlock(ImageSpan span) {
        Editable text = getText();
        int start = Math.max(0, Math.min(getSelectionStart(), getSelectionEnd()));
        int end = Math.max(start, getSelectionEnd());
        SpannableStringBuilder block = new SpannableStringBuilder();
        if (start > 0 && text.charAt(start - 1) != '\n') block.append('\n');
        block.append('\uFFFC');
        block.setSpan(span, block.length() - 1, block.length(), EXCLUSIVE);
        block.append('\n');
        text.replace(start, end, block);
        setSelection(start + block.length());
    }

    private Drawable imageDrawable(String path) {
        int width = contentWidth();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = Math.max(1, options.outWidth / width); // no full-size decode of big photos
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null || bitmap.getWidth() == 0) {
            Drawable missing = new ColorDrawable(0xFFEEEEEE);
            missing.setBounds(0, 0, width, width / 2);
            return missing;
        }
        Drawable image = new BitmapDrawable(getResources(), bitmap);
        image.setBounds(0, 0, width, width * bitmap.getHeight() / bitmap.getWidth());
        return image;
    }

    private int contentWidth() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        return width > 0 ? width : (int) dp(300);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private static boolean isBold(Spanned text, int index) {
        for (StyleSpan span : text.getSpans(index, index + 1, StyleSpan.class)) {
            if ((span.getStyle() & Typeface.BOLD) != 0) return true;
        }
        return false;
    }

    private static void unbold(Editable text, int start, int end) {
        for (StyleSpan span : text.getSpans(start, end, StyleSpan.class)) {
            if (span.getStyle() != Typeface.BOLD) continue;
            int spanStart = text.getSpanStart(span), spanEnd = text.getSpanEnd(span);
            text.removeSpan(span);
            if (spanStart < start) text.setSpan(new StyleSpan(Typeface.BOLD), spanStart, start, EXCLUSIVE);
            if (spanEnd > end) text.setSpan(new StyleSpan(Typeface.BOLD), end, spanEnd, EXCLUSIVE);
        }
    }

    /** Marks the character of a horizontal rule. */
    private static class LineSpan extends ImageSpan {
        LineSpan(Drawable drawable) {
            super(drawable);
        }
    }
}
