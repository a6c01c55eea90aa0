package com.baidu.newbridge.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.crm.utils.NumberUtils;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.home.model.DataDailyModel;
import com.baidu.poly.R;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Dashboard cells, each showing a title, a count and its change from the previous count.
 */
public class DataGridAdapter extends BaseCacheAdapter<DataDailyModel.DashboardItem> {

    public DataGridAdapter(Context context, List<DataDailyModel.DashboardItem> dataList) {
        super(context, dataList);
    }

    @Override
    public void bindView(Object holder, int position, View convertView, ViewGroup parent, int viewType) {
        try {
            ViewHolder vh = (ViewHolder) holder;
            // Only the first cell hides its separator line.
            if (position == 0) {
                ViewHolder.getLineView(vh).setVisibility(View.GONE);
            } else {
                ViewHolder.getLineView(vh).setVisibility(View.VISIBLE);
            }
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ViewHolder.getTitleView(vh).getLayoutParams();
            // Four items use a 13dp title margin; any other count uses 22dp.
            if (items.size() == 4) {
                params.leftMargin = ScreenUtil.dp2px(13);
            } else {
                params.leftMargin = ScreenUtil.dp2px(22);
            }
            ViewHolder.getTitleView(vh).setLayoutParams(params);
            DataDailyModel.DashboardItem model = getItem(position);
            // With a null item the cached view keeps whatever it showed from its last bind.
            if (model != null) {
                ViewHolder.getTitleView(vh).setText(model.getTitle());
                // Only hasDaily == 1 shows the count and the comparison. Any other value shows
                // "--" with "暂无" and no icon.
                if (model.getHasDaily() == 1) {
                    ViewHolder.getNumberView(vh).setText(formatWithCommas(model.getCnt()));
                    ViewHolder.getNumberView(vh).setTextColor(context.getResources().getColor(R.color.black));
                    bindPercentage(ViewHolder.getPercentageView(vh), model.getPrevCnt(), model.getCnt(), model.getType(), model.getEnName());
                } else {
                    ViewHolder.getPercentageView(vh).setTextColor(context.getResources().getColor(com.baidu.crm.app.aipurchase.R.color.data_percentage_null_color));
                    ViewHolder.getPercentageView(vh).setText("暂无");
                    ViewHolder.getPercentageView(vh).setCompoundDrawables(null, null, null, null);
                    ViewHolder.getNumberView(vh).setText("--");
                    ViewHolder.getNumberView(vh).setTextColor(context.getResources().getColor(com.baidu.crm.app.aipurchase.R.color.bridge_text_light_gray));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemLayout(int position, int viewType) {
        return com.baidu.crm.app.aipurchase.R.layout.item_data_daily_view;
    }

    @Override
    public Object createViewHolder(int position, View convertView, ViewGroup parent, int viewType) {
        return new ViewHolder(convertView);
    }

    public static class ViewHolder {
        public View lineView;
        public TextView titleView;
        public TextView numberView;
        public TextView percentageView;

        public ViewHolder(View view) {
            lineView = view.findViewById(R.id.line);
            titleView = (TextView) view.findViewById(com.necer.R.id.title);
            numberView = (TextView) view.findViewById(com.baidu.crm.app.aipurchase.R.id.number);
            percentageView = (TextView) view.findViewById(com.baidu.crm.app.aipurchase.R.id.percentage);
        }

        public static View getLineView(ViewHolder holder) {
            return holder.lineView;
        }

        public static TextView getTitleView(ViewHolder holder) {
            return holder.titleView;
        }

        public static TextView getNumberView(ViewHolder holder) {
            return holder.numberView;
        }

        public static TextView getPercentageView(ViewHolder holder) {
            return holder.percentageView;
        }
    }

    /**
     * Sign is dropped, because direction is shown by icon and colour. 12345678 gives "999w+",
     * 123456 gives "12.3w", and -250 gives "250".
     */
    public final String formatLargeNumber(double number) {
        DecimalFormat df = new DecimalFormat("#.0");
        if (number >= 10000000 || number <= -10000000) {
            return "999w+";
        } else if (number >= 100000 || number <= -100000) {
            return df.format(Math.abs(number / (double) 10000)) + "w";
        } else {
            return Math.round(Math.abs(number)) + "";
        }
    }

    /**
     * Type 2 shows a percentage change. Types 0 and 1 show the absolute difference with add/minus
     * or up/down icons. Other types get no icon.
     */
    public final void bindPercentage(TextView tv, String previousValue, String currentValue, int type, String key) {
        double current = NumberUtils.toDouble(currentValue);
        double previous = NumberUtils.toDouble(previousValue);
        // Cleared first because cached views may still carry the icon from an earlier bind.
        tv.setCompoundDrawables(null, null, null, null);
        //设置间距
        tv.setCompoundDrawablePadding(ScreenUtil.dp2px(2));
        Drawable upDrawable = context.getResources().getDrawable(com.baidu.crm.app.aipurchase.R.drawable.icon_up);
        int imageSize = ScreenUtil.dp2px(10);
        upDrawable.setBounds(0, 0, imageSize, imageSize);
        Drawable downDrawable = context.getResources().getDrawable(com.baidu.crm.app.aipurchase.R.drawable.icon_down);
        downDrawable.setBounds(0, 0, imageSize, imageSize);
        Drawable addRedDrawable = context.getResources().getDrawable(com.baidu.crm.app.aipurchase.R.drawable.icon_add_red);
        addRedDrawable.setBounds(0, 0, imageSize, imageSize);
        Drawable minusGreenDrawable = context.getResources().getDrawable(com.baidu.crm.app.aipurchase.R.drawable.icon_minus_green);
        minusGreenDrawable.setBounds(0, 0, imageSize, imageSize);
        if (previous <= 0 && current <= 0) {
            tv.setText("--");
            tv.setTextColor(context.getResources().getColor(com.baidu.crm.app.aipurchase.R.color.data_percentage_null_color));
        } else if (previous <= 0) {
            if (type == 2) {
                tv.setText("--");
                tv.setTextColor(context.getResources().getColor(com.baidu.crm.app.aipurchase.R.color.data_percentage_null_color));
            } else {
                if (type == 0) {
                    tv.setCompoundDrawables(addRedDrawable, null, null, null);
                } else if (type == 1) {
                    tv.setCompoundDrawables(upDrawable, null, null, null);
                }
                tv.setText(formatLargeNumber(current));
                tv.setTextColor(context.getResources().getColor(com.baidu.crm.app.aipurchase.R.color.data_percentage_up_color));
            }
        } else if (current <= 0) {
            if (type == 2) {
                tv.setCompoundDrawables(downDrawable, null, null, null);
                tv.setText("100.0%");
            } else {
                if (type == 0) {
                    tv.setCompoundDrawables(minusGreenDrawable, null, null, null);
                } else if (type == 1) {
                    tv.setCompoundDrawables(downDrawable, null, null, null);
                }
                tv.setText(formatLargeNumber(previous));
            }
            tv.setTextColor(context.getResources().getColor(com.baidu.crm.app.aipurchase.R.color.data_percentage_down_color));
        } else if (previous == current) {
            tv.setText("--");
            tv.setTextColor(context.getResources().getColor(com.baidu.crm.app.aipurchase.R.color.data_percentage_null_color));
        } else {
            if (type == 2) {
                DecimalFormat tempDf = new DecimalFormat("#.0");
                // Previous 80 and current 100 give 0.25, which shows as "25.0%".
                double percent = (current - previous) / previous;
                String ss = tempDf.format(Math.abs(100 * percent));
                // "#.0" prints no leading zero, so 0.4 would appear as ".4" and becomes "0.4".
                if (ss != null && ss.startsWith(".")) {
                    ss = "0" + ss;
                }
                tv.setText(ss + "%");
                if (percent > 0) {
                    tv.setCompoundDrawables(upDrawable, null, null, null);
                    tv.setTextColor(context.getResources().getColor(com.baidu.crm.app.aipurchase.R.color.data_percentage_up_color));
                } else {
                    tv.setCompoundDrawables(downDrawable, null, null, null);
                    tv.setTextColor(context.getResources().getColor(com.baidu.crm.app.aipurchase.R.color.data_percentage_down_color));
                }

            } else {
                double difference = current - previous;
                if (difference > 0) {
                    if (type == 0) {
                        tv.setCompoundDrawables(addRedDrawable, null, null, null);
                    } else if (type == 1) {
                        tv.setCompoundDrawables(upDrawable, null, null, null);
                    }
                    tv.setText(formatLargeNumber(difference));
                    tv.setTextColor(context.getResources().getColor(com.baidu.crm.app.aipurchase.R.color.data_percentage_up_color));
                } else {
                    if (type == 0) {
                        tv.setCompoundDrawables(minusGreenDrawable, null, null, null);
                    } else if (type == 1) {
                        tv.setCompoundDrawables(downDrawable, null, null, null);
                    }
                    // difference is negative here; formatLargeNumber drops the sign.
                    tv.setText(formatLargeNumber(difference));
                    tv.setTextColor(context.getResources().getColor(com.baidu.crm.app.aipurchase.R.color.data_percentage_down_color));
                }
            }
            // Enabled only when current ≥ previous. The earlier branches leave the enabled state
            // as it was.
            tv.setEnabled(current >= previous);
        }
    }

    /**
     * 12345 gives "12,345", 123456 gives "12.3w", and 10000000 or more gives "999w+". Values are
     * rounded to whole numbers first.
     */
    public final String formatWithCommas(String integer) {
        StringBuilder sb = new StringBuilder();
        double so = NumberUtils.toDouble(integer);
        if (so >= 10000000) {
            return "999w+";
        } else if (so >= 100000) {
            DecimalFormat df = new DecimalFormat("#.0");
            String ws = df.format(so / (double) 10000);
            return ws + "w";
        } else {
            String s = String.valueOf(Math.round(so));
            // 千分位加逗号
            char[] charArray = s.toCharArray();
            int num = 0;
            for (char ch : charArray) {
                int count = s.length();
                char[] cArr = {ch};
                String point = new String(cArr);
                // A comma goes before a character when the characters left, counting it, are a
                // multiple of 3. "1234567" becomes "1,234,567".
                if ((((count - num) % 3) == 0) && (num != 0)) {
                    sb.append(",");
                }

                sb.append(point);
                num++;
            }
            return sb.toString();
        }
    }
}
