/*
 * Supplies keyboard grid cells from a string array, one cell per entry. Each new cell is inflated
 * from one of two layouts and keeps its child view in a holder stored as the view tag. Position 11
 * is the delete key and uses an image layout, while other positions show keys[position] as text.
 * Position 9 also picks its background by whether its string is empty, so a blank key looks flat
 * and grey. Recycled views reuse the tagged holder and only have their text refreshed.
 */
package com.baidu.swan.apps.inlinewidget.input.keyboard;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.swan.apps.R;

/**
 * 同层渲染输入框键盘适配器
 */
public class InlineKeyboardAdapter extends BaseAdapter {
    public Context context;
    /**
     * Held by reference, not copied, so entries the owner changes appear the next time a cell is
     * bound.
     */
    public String[] keys;

    /**
     * Caches the key's TextView so a recycled text cell skips findViewById.
     */
    public static final class TextViewHolder {
        public TextView textView;

        private TextViewHolder() {
        }

        public static TextView getTextView(TextViewHolder holder) {
            return holder.textView;
        }

        public static TextView bindTextView(TextViewHolder holder, TextView textView) {
            holder.textView = textView;
            return textView;
        }
    }

    /**
     * Holds the delete key's image; getView never reads it back, since that cell's content does
     * not change.
     */
    public static final class ImgViewHolder {
        public ImageView imageView;

        private ImgViewHolder() {
        }

        public static ImageView bindImageView(ImgViewHolder holder, ImageView imageView) {
            holder.imageView = imageView;
            return imageView;
        }
    }

    /**
     * 构造器
     *
     * @param context 上下文
     * @param keys    键值列表
     */
    public InlineKeyboardAdapter(Context context, @NonNull String[] keys) {
        this.context = context;
        this.keys = keys;
    }

    @Override
    public int getCount() {
        return keys.length;
    }

    @Override
    public Object getItem(int position) {
        return keys[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View item = convertView;
        Object holder;

        // A cell is built only when there is no view to recycle, and its holder type is chosen by
        // the position at that moment.
        if (item == null) {
            if (position == 11) {
                // 最后一个删除键
                item = View.inflate(context, R.layout.aiapps_keyboard_img_item, null);
                ImgViewHolder imgViewHolder = new ImgViewHolder();
                holder = imgViewHolder;
                ImgViewHolder.bindImageView(imgViewHolder, (ImageView) item.findViewById(R.id.delete_key_img_view));
            } else {
                // 其他正常文本键
                item = View.inflate(context, R.layout.aiapps_keyboard_text_item, null);
                TextViewHolder textViewHolder = new TextViewHolder();
                holder = textViewHolder;
                TextViewHolder.bindTextView(textViewHolder, (TextView) item.findViewById(R.id.key_text_view));
                // 对于 position = 9 的特殊处理
                // 如果是空的，背景色置灰，否则有点击态变色
                if (position == 9) {
                    // Empty covers both "" and null, so the type 0 keyboard's blank key gets the
                    // grey background and no press feedback.
                    if (TextUtils.isEmpty(keys[9])) {
                        item.setBackgroundColor(
                                context.getResources().getColor(R.color.aiapps_keyboard_non_number_item_background_normal));
                    } else {
                        item.setBackgroundResource(R.drawable.aiapps_keyboard_non_number_item_selector);
                    }
                }
            }
            // Storing the holder in the tag lets a recycled cell be rebound without inflating
            // again.
            item.setTag(holder);
        } else {
            holder = item.getTag();
        }

        // The delete cell has no text to set, and the instanceof check skips a recycled view whose
        // holder is not a TextViewHolder.
        if (position != 11) {
            if (holder instanceof InlineKeyboardAdapter.TextViewHolder) {
                TextViewHolder.getTextView(((TextViewHolder) holder)).setText(keys[position]);
            }
        }
        return item;
    }
}
