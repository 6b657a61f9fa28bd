/*
 * Compound input field: inflates the layout "my_custom_edittext" into this LinearLayout and wraps
 * its text box, icon, divider line, prompt text, history and delete buttons and a show-password
 * checkbox. Each constructor stores the context and calls init, which looks up the children by
 * resource name through ResourceUtil and wires the bold-text and focus listeners. Nearly every
 * setter reads those fields, so it relies on init having run and on the layout containing each
 * named view. Callers style the field through the setters and read the trimmed input with
 * getContent, for example to validate it with checkEmpty.
 */
package com.jalvovio.my_sdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvovio.my_sdk.utils.ResourceUtil;

/**
 * 自定义EditText
 */
public class CustomEditText extends LinearLayout {
    /**
     * Read at each focus change, so it may be set or replaced after construction; while null,
     * focus changes are ignored.
     */
    private OnCustomEditTextChangeFocusListener listener;
    private EditText et_content;
    private LinearLayout fy_item_imageEditText_root, fy_item_imageEditText;
    private TextView et_icon;
    private ImageView et_line;
    private TextView prompt_text;
    private ImageView et_history;
    private ImageView deleteText;
    private CheckBox et_eye;
    private String promptStr;
    /**
     * Kept for the resource lookups by name made after construction.
     */
    private Context context;

    public CustomEditText(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    @SuppressLint("NewApi")
    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * 初始化控件
     */
    private void init() {
        // attachToRoot true adds the inflated views as children of this view, so the findViewById
        // calls below search them.
        LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "my_custom_edittext"), this, true);
        et_content = findViewById(ResourceUtil.getId(context, "et_content"));
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typed text is drawn fake bold and the empty field is not; whitespace-only input
                // counts as empty, so "  " stays regular.
                if (s.toString().trim().length() > 0) {
                    et_content.getPaint().setFakeBoldText(true);
                } else {
                    et_content.getPaint().setFakeBoldText(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Forwards only the focus flag, not the view.
        et_content.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (listener != null) {
                    listener.onFocusChange(hasFocus);
                }
            }
        });
        et_history = findViewById(ResourceUtil.getId(context, "et_history"));
        fy_item_imageEditText_root = findViewById(ResourceUtil.getId(context, "fy_item_imageEditText_root"));
        et_icon = findViewById(ResourceUtil.getId(context, "et_icon"));
        et_line = findViewById(ResourceUtil.getId(context, "et_line"));
        prompt_text = findViewById(ResourceUtil.getId(context, "prompt_text"));
        fy_item_imageEditText = findViewById(ResourceUtil.getId(context, "fy_item_imageEditText"));
        deleteText = findViewById(ResourceUtil.getId(context, "delete_text"));
        et_eye = findViewById(ResourceUtil.getId(context, "et_eye"));
        // Default input text size of 14 sp until setImageEditTextSize is called again.
        setImageEditTextSize(14);

    }

    public void setOnChangeFocusListener(OnCustomEditTextChangeFocusListener listener) {
        this.listener = listener;
    }

    public interface OnCustomEditTextChangeFocusListener {
        void onFocusChange(boolean hasFocus);
    }

    /**
     * 设置图标
     *
     * @param values 资源id或Drawable
     */
    public <T> void setIcon(T values) {
        // Integer is taken as a drawable resource ID, Drawable is used directly, and any other
        // type is ignored.
        if (values instanceof Integer) {
            et_icon.setBackgroundResource((Integer) values);
        } else if (values instanceof Drawable) {
            et_icon.setBackgroundDrawable((Drawable) values);
        }
    }

    public void setIconText(String text) {
        et_icon.setText(text);
        // setTextSize(float) uses sp, so the icon label becomes 15 sp whatever was set before.
        et_icon.setTextSize(15);
    }

    /**
     * 设置提示
     *
     * @param hint 提示文字
     */
    public void setHint(String hint) {
        et_content.setHint(hint);
    }

    /**
     * 设置输入字体时大小
     *
     * @param size 字体大小
     */
    public void setImageEditTextSize(int size) {
        et_content.setTextSize(size);
    }

    /**
     * 设定文本框里面显示为密码形式
     */
    public void setPwdInputType() {
        // Masked password input; setContentToPwd can still switch between plain and masked
        // display.
        et_content.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    /**
     * 设定InputType
     *
     * @param inputType 输入类型
     */
    public void setInputType(int inputType) {
        et_content.setInputType(inputType);
    }

    /**
     * 设定EdittText对齐方式
     *
     * @param attribute 对齐方式
     */
    public void setEditTextGravity(int attribute) {
        et_content.setGravity(attribute);
    }

    /**
     * 设定文本初始化中的值
     *
     * @param values 字符串资源id或String
     */
    public <T> void setContent(T values) {
        // Integer is treated as a string resource ID whose text is shown; types other than Integer
        // and String are ignored.
        if (values instanceof Integer) {
            et_content.setText(getResources().getString((Integer) values));
        } else if (values instanceof String) {
            et_content.setText((String) values);
        }
    }

    /**
     * 设定文本中初始化的值,参数为String类型
     *
     * @param value 文本
     */
    public void setContent(String value) {
        et_content.setText(value);
    }

    /**
     * 设置输入文字颜色
     *
     * @param color 颜色字符串
     */
    public void setContentColor(String color) {
        // Color.parseColor accepts forms such as "#FF0000" or "red" and throws
        // IllegalArgumentException for an unrecognized string.
        et_content.setTextColor(Color.parseColor(color));
    }

    /**
     * 设定EditText是否可编辑
     *
     * @param flag true 可以编辑,false 不可以编辑
     */
    public void setEditable(boolean flag) {
        // Uses setEnabled, so a disabled field also stops taking focus and input.
        et_content.setEnabled(flag);
    }

    /**
     * 得到历史记录ImageView按钮
     *
     * @return 历史记录按钮
     */
    public ImageView getHistoryImageView() {
        // Looks the button up again when the field is null, then returns it as is.
        if (et_history == null) {
            et_history = findViewById(ResourceUtil.getId(context, "et_history"));
        }
        return et_history;
    }

    /**
     * 设定对应的历史记录图片
     *
     * @param values 资源id或Drawable
     */
    public <T> void setHistoryImage(T values) {
        // Same Integer or Drawable rule as setIcon; other types are ignored.
        if (values instanceof Integer) {
            et_history.setBackgroundResource((Integer) values);
        } else if (values instanceof Drawable) {
            et_history.setBackgroundDrawable((Drawable) values);
        }
    }

    /**
     * 隐藏历史记录按钮
     */
    public void hideHistoryImageView() {
        if (et_history != null) {
            et_history.setVisibility(View.GONE);
        }
    }

    /**
     * 展示历史记录按钮
     */
    public void showHistoryImageView() {
        if (et_history != null) {
            et_history.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏删除按钮
     */
    public void hideDelete() {
        if (deleteText != null) {
            deleteText.setVisibility(View.GONE);
        }
    }

    /**
     * 去掉图标背景,在图标位置显示文字
     *
     * @param text 文字
     */
    public void setText(String text) {
        // Resets the icon to wrap its content first, so the text rather than an earlier fixed size
        // decides the icon's size.
        correctImageSize();
        et_icon.setBackgroundDrawable(null);
        et_icon.setText(text);
    }

    /**
     * 去掉线条背景
     */
    public void setLineHide() {
        et_line.setBackgroundDrawable(null);
    }

    /**
     * 判断输入框的值是否为空,并设置对应背景
     *
     * @param type 0,提示语不可见但占位；其他,提示语隐藏不占位
     * @return 为空返回true
     */
    public boolean checkEmpty(int type) {
        if (type == 0)
            prompt_text.setVisibility(View.INVISIBLE);
        else
            prompt_text.setVisibility(View.GONE);

        // getContent trims, so input of only spaces counts as empty: "  " gives the background
        // fy_long_input_hover and returns true, while "ab" gives fy_long_input and returns false.
        if (TextUtils.isEmpty(getContent())) {
            fy_item_imageEditText.setBackgroundDrawable(getResources().getDrawable(ResourceUtil.getDrawableId(context, "fy_long_input_hover")));
            return true;
        } else {
            fy_item_imageEditText.setBackgroundDrawable(getResources().getDrawable(ResourceUtil.getDrawableId(context, "fy_long_input")));
        }
        return false;
    }

    /**
     * 变成错误状态的输入框背景
     */
    public void setErrorBg() {
        // Same drawable as the empty case of checkEmpty, so both show one error look.
        fy_item_imageEditText.setBackgroundDrawable(getResources().getDrawable(ResourceUtil.getDrawableId(context, "fy_long_input_hover")));
    }

    /**
     * 变成默认背景
     */
    public void originalBG() {
        // Restores the drawable that checkEmpty applies to non-empty input.
        fy_item_imageEditText.setBackgroundDrawable(getResources().getDrawable(ResourceUtil.getDrawableId(context, "fy_long_input")));
    }

    /**
     * @param bgImageName 背景图片资源名
     */
    public void setTextViewBG(String bgImageName) {
        // The name has to match a drawable resource, since it is resolved through ResourceUtil.
        fy_item_imageEditText.setBackgroundDrawable(getResources().getDrawable(ResourceUtil.getDrawableId(context, bgImageName)));
    }

    /**
     * 设定提示语
     *
     * @param text 提示语
     */
    public void setPromptText(String text) {
        // Fully transparent, clearing any earlier background colour.
        prompt_text.setBackgroundColor(Color.TRANSPARENT);
        prompt_text.setVisibility(View.VISIBLE);
        prompt_text.setText(text);
    }

    /**
     * 隐藏提示语,保留其占位
     **/
    public void hidePromptText() {
        prompt_text.setVisibility(View.INVISIBLE);
    }

    public void setString(String promptStr) {
        this.promptStr = promptStr;
    }

    /*
     * 隐藏提示语,布局里面也不会有显示
     */
    public void hidePromptGone() {
        prompt_text.setVisibility(View.GONE);
    }

    /**
     * 修正EditText图标的显示问题
     */
    public void correctImageSize() {
        // Replaces any size from the layout XML with WRAP_CONTENT in both directions.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        et_icon.setLayoutParams(lp);
    }

    public void hideIcon() {
        et_icon.setVisibility(View.GONE);
    }

    /**
     * @param flag true 显示明文,false 显示为密码
     */
    public void setContentToPwd(boolean flag) {
        if (flag) {
            // HideReturnsTransformationMethod shows the characters as typed and
            // PasswordTransformationMethod masks them, independent of the input type set earlier.
            et_content.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            et_content.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    public void showEyeCheckBox() {
        et_eye.setVisibility(View.VISIBLE);
    }

    public String getContent() {
        // Trimmed, so leading and trailing spaces never reach callers; "  ab " returns "ab".
        return et_content.getText().toString().trim();
    }

    public EditText getEditText() {
        // Returns the inner EditText itself, so changes made on it affect this field directly.
        return et_content;
    }

    public LinearLayout getRoot() {
        return fy_item_imageEditText_root;
    }
}
