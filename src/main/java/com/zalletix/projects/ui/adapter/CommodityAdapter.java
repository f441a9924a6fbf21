/*
 * Feeds a RecyclerView with one row per search result plus a closing footer row. The first result
 * uses a separate highlighted layout and the rest share a commodity layout, while a null list
 * shows a single empty-result row instead. Each bind computes the price after the coupon and
 * styles it into a spannable, loads the image with Glide, and stamps the row with its position as
 * a tag, which onClick hands to the registered listener. Binding the footer also stores its
 * progress bar and bottom layout in fields, so showFooterEnd and resetFooter toggle whichever
 * footer was bound last.
 */
package com.zalletix.projects.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalletix.projects.application.MyApplication;
import com.zalletix.projects.model.MySearchModel;
import com.zalletix.projects.tbuhq.R;
import com.zalletix.projects.util.ListConfig;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * The adapter is also the click listener for every row it inflates except the empty row, so all
 * taps route through onClick.
 */
public class CommodityAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private OnItemClickListener itemClickListener;
    private Context context;
    /**
     * Null means no results, and the adapter then shows one empty row. A non-null list, even an
     * empty one, always gets a trailing footer.
     */
    private List<MySearchModel.Goods> items;
    private LayoutInflater inflater;
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; any other
     * value would make onCreateViewHolder return null.
     */
    private static final int TYPE_COMMODITY = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_MY_COMMODITY = 2;
    private static final int TYPE_EMPTY = 3;
    /**
     * Placeholder views built from the application context give showFooterEnd and resetFooter
     * something to act on before any footer is bound. Footer binding replaces them with the bound
     * footer's views.
     */
    private ProgressBar footerProgress = new ProgressBar(MyApplication.getContext());
    private LinearLayout footerLayout = new LinearLayout(MyApplication.getContext());
    /**
     * Scratch state that is rebuilt on every commodity bind and used only within that bind.
     */
    private SpannableStringBuilder priceText;
    private int priceLength;

    public CommodityAdapter(Context context, List<MySearchModel.Goods> items) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_COMMODITY) {
            View view = inflater.inflate(R.layout.layout_item_commodity, parent, false);
            holder = new CommodityViewHolder(view);
            view.setOnClickListener(this);
        } else if (viewType == TYPE_FOOTER) {
            View view = inflater.inflate(R.layout.view_footer, parent, false);
            holder = new FooterViewHolder(view);
            // The footer gets the listener too, so a footer tap reports the footer's position,
            // which equals items.size().
            view.setOnClickListener(this);
        } else if (viewType == TYPE_MY_COMMODITY) {
            View view = inflater.inflate(R.layout.my_layout_item_commodity, parent, false);
            holder = new MyCommodityViewHolder(view);
            view.setOnClickListener(this);
        } else if (viewType == TYPE_EMPTY) {
            View view = inflater.inflate(R.layout.layout_result_empty, parent, false);
            // The empty row gets no click listener and so never reports taps.
            holder = new EmptyViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommodityViewHolder) {


            // The shown price is price minus coupon, both parsed from strings; a missing or
            // non-numeric string makes parseFloat throw.
            Float priceValues = Float.parseFloat(items.get(position).getPrice()) - Float.parseFloat(items.get(position).getCoupon());
            // The pattern has no integer digit, so a value below 1 prints without a leading zero:
            // 0.5 gives ".50". The point stays a point whatever the device locale.
            DecimalFormat format = new DecimalFormat(".00", DecimalFormatSymbols.getInstance(Locale.US));
            String s = format.format(priceValues);
            // Whole amounts lose their fraction. For example, 25 minus 5 formats as "20.00", its
            // tail ".00" matches, and s becomes "20". A zero result formats as ".00" and leaves s
            // empty.
            String substring = s.substring(s.indexOf("."));
            if (substring.equals(".00")) {
                s = s.substring(0, s.indexOf("."));
            }
            // Spans go by character index: one currency sign, then the priceLength characters of
            // s, then the three-character suffix. With s = "20" the text has 6 characters. Red
            // covers 0-3 (sign and number), the 1.5x size covers only the number at 1-3, and gray
            // at normal size covers 3-6, the suffix.
            priceText = new SpannableStringBuilder("￥" + s + "券后价");
            priceLength = s.length();
            priceText.setSpan(new ForegroundColorSpan(Color.RED), 0, priceLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceText.setSpan(new RelativeSizeSpan(1.5f), 1, priceLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceText.setSpan(new ForegroundColorSpan(Color.GRAY), priceLength + 1, priceLength + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceText.setSpan(new RelativeSizeSpan(1.0f), priceLength + 1, priceLength + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            // Loads the remote image into the row's image view through Glide.
            Glide.with(context)
                    .load(items.get(position).getImageUrl())
                    .into(((CommodityViewHolder) holder).itemImage);

            ((CommodityViewHolder) holder).titleView.setText(items.get(position).getTitle());
            // Type 1 and type 0 each pick their own icon, badge background and badge text color;
            // other values set none of them.
            if (items.get(position).getType() == 1) {
                ((CommodityViewHolder) holder).tmIcon.setImageResource(R.mipmap.jkj_ic_tm);
                ((CommodityViewHolder) holder).postageView.setBackgroundResource(R.drawable.shape_by);
                ((CommodityViewHolder) holder).postageView.setTextColor(Color.parseColor("#FF0000"));
            } else if (items.get(position).getType() == 0) {
                ((CommodityViewHolder) holder).tmIcon.setImageResource(R.mipmap.jkj_ic_tb);
                ((CommodityViewHolder) holder).postageView.setBackgroundResource(R.drawable.shape_by_yellow);
                ((CommodityViewHolder) holder).postageView.setTextColor(Color.parseColor("#FFA500"));
            }

            ((CommodityViewHolder) holder).priceView.setText(priceText);

            ((CommodityViewHolder) holder).couponView.setText("领" + items.get(position).getCoupon() + "元券");
            ((CommodityViewHolder) holder).soldView.setText(items.get(position).getSales() + "人已领用");
        } else if (holder instanceof FooterViewHolder) {
            // 20 or more items shows the progress bar alone. From the page size up to 19 items shows
            // the bottom layout. Fewer items leave both as the layout inflated them.
            if (items.size() >= 20) {
                ((FooterViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
                ((FooterViewHolder) holder).bottomLayout.setVisibility(View.GONE);
            } else {
                if (items.size() >= ListConfig.getPageSize() && items.size() < 20) {
                    ((FooterViewHolder) holder).bottomLayout.setVisibility(View.VISIBLE);
                }
            }
            // Remembers the bound footer's views so the two footer methods can change them later
            // without a holder reference.
            footerProgress = ((FooterViewHolder) holder).progressBar;
            footerLayout = ((FooterViewHolder) holder).bottomLayout;
        } else if (holder instanceof MyCommodityViewHolder) {
            ((MyCommodityViewHolder) holder).bgImage.setVisibility(View.VISIBLE);


            // Same price computation and span layout as the ordinary commodity row.
            Float priceValues = Float.parseFloat(items.get(position).getPrice()) - Float.parseFloat(items.get(position).getCoupon());
            DecimalFormat format = new DecimalFormat(".00", DecimalFormatSymbols.getInstance(Locale.US));
            String s = format.format(priceValues);
            String substring = s.substring(s.indexOf("."));
            if (substring.equals(".00")) {
                s = s.substring(0, s.indexOf("."));
            }
            priceText = new SpannableStringBuilder("￥" + s + "券后价");
            priceLength = s.length();
            priceText.setSpan(new ForegroundColorSpan(Color.RED), 0, priceLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceText.setSpan(new RelativeSizeSpan(1.5f), 1, priceLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceText.setSpan(new ForegroundColorSpan(Color.GRAY), priceLength + 1, priceLength + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceText.setSpan(new RelativeSizeSpan(1.0f), priceLength + 1, priceLength + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            Glide.with(context)
                    .load(items.get(position).getImageUrl())
                    .into(((MyCommodityViewHolder) holder).itemImage);

            ((MyCommodityViewHolder) holder).titleView.setText(items.get(position).getTitle());
            // Same type-based icon and badge choice as the ordinary commodity row.
            if (items.get(position).getType() == 1) {
                ((MyCommodityViewHolder) holder).tmIcon.setImageResource(R.mipmap.jkj_ic_tm);
                ((MyCommodityViewHolder) holder).postageView.setBackgroundResource(R.drawable.shape_by);
                ((MyCommodityViewHolder) holder).postageView.setTextColor(Color.parseColor("#FF0000"));
            } else if (items.get(position).getType() == 0) {
                ((MyCommodityViewHolder) holder).tmIcon.setImageResource(R.mipmap.jkj_ic_tb);
                ((MyCommodityViewHolder) holder).postageView.setBackgroundResource(R.drawable.shape_by_yellow);
                ((MyCommodityViewHolder) holder).postageView.setTextColor(Color.parseColor("#FFA500"));
            }
            ((MyCommodityViewHolder) holder).priceView.setText(priceText);
            ((MyCommodityViewHolder) holder).couponView.setText("领" + items.get(position).getCoupon() + "元券");
            ((MyCommodityViewHolder) holder).soldView.setText(items.get(position).getSales() + "人已领用");
        }

        // Every bound row, footer included, stores its adapter position as an Integer tag. onClick
        // casts it back, so the tag must stay an Integer, and it holds the position from the last
        // bind.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // One extra slot always exists: the footer when items is non-null, or the empty row when
        // it is null. An empty list gives a count of 1.
        return items == null ? 1 : items.size() + 1;
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // Reports the position stored by onBindViewHolder rather than asking the RecyclerView
            // for the current one.
            itemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in order: null items give the empty type for every position, the last
        // position is the footer, position 0 is the highlighted row, and the rest are ordinary
        // rows. With 3 items, position 0 is highlighted, 1-2 are plain and 3 is the footer. With
        // an empty list, position 0 is also the last position and becomes the footer.
        return items == null ? TYPE_EMPTY : position + 1 == getItemCount() ? TYPE_FOOTER : position == 0 ? TYPE_MY_COMMODITY : TYPE_COMMODITY;
    }


    /**
     * Caches the child views of one ordinary commodity row, so binding does not repeat the
     * lookups.
     */
    public static class CommodityViewHolder extends RecyclerView.ViewHolder {
        ImageView itemImage;
        TextView titleView;
        ImageView tmIcon;
        TextView postageView;
        TextView priceView;
        TextView couponView;
        TextView soldView;

        public CommodityViewHolder(View itemView) {
            super(itemView);
            itemImage = itemView.findViewById(R.id.iv_item);
            titleView = itemView.findViewById(R.id.tv_commodity_title);
            tmIcon = itemView.findViewById(R.id.iv_tm_icon);
            postageView = itemView.findViewById(R.id.tv_exemption_postage);
            priceView = itemView.findViewById(R.id.tv_commodity_price);
            couponView = itemView.findViewById(R.id.tv_coupons_value);
            soldView = itemView.findViewById(R.id.tv_already_coupons);
        }
    }

    /**
     * Same fields as CommodityViewHolder plus a background image that binding makes visible; the
     * layout differs but the ids are shared.
     */
    public static class MyCommodityViewHolder extends RecyclerView.ViewHolder {
        ImageView bgImage;
        ImageView itemImage;
        TextView titleView;
        ImageView tmIcon;
        TextView postageView;
        TextView priceView;
        TextView couponView;
        TextView soldView;

        public MyCommodityViewHolder(View itemView) {
            super(itemView);
            bgImage = itemView.findViewById(R.id.iv_bg);
            itemImage = itemView.findViewById(R.id.iv_item);
            titleView = itemView.findViewById(R.id.tv_commodity_title);
            tmIcon = itemView.findViewById(R.id.iv_tm_icon);
            postageView = itemView.findViewById(R.id.tv_exemption_postage);
            priceView = itemView.findViewById(R.id.tv_commodity_price);
            couponView = itemView.findViewById(R.id.tv_coupons_value);
            soldView = itemView.findViewById(R.id.tv_already_coupons);
        }
    }

    /**
     * Holds the empty-result layout, which takes no bound data.
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Footer row holding the loading progress bar and the bottom layout, whose visibility both
     * binding and the two footer methods switch.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        ProgressBar progressBar;
        LinearLayout bottomLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.load_progress);
            bottomLayout = itemView.findViewById(R.id.ll_bottom);
        }
    }

    /**
     * Puts the last bound footer in its end state, with the progress hidden and the bottom layout
     * shown. Before any footer is bound, it only changes the placeholder views.
     */
    public void showFooterEnd() {
        footerProgress.setVisibility(View.GONE);
        footerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses showFooterEnd: the progress is shown and the bottom layout hidden.
     */
    public void resetFooter() {
        footerProgress.setVisibility(View.VISIBLE);
        footerLayout.setVisibility(View.GONE);
    }

    /**
     * Receives the tapped row's view and the position it was last bound at; for the footer this
     * equals items.size().
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }


}
