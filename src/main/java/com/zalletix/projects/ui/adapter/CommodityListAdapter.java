/*
 * Adapts commodity data to a RecyclerView in one of two row layouts, with an optional
 * caller-supplied header at position 0. Grid cards carry a favorite toggle, and slide cards show a
 * coupon and a struck-through original price. Callers set or extend the lists and the slide mode.
 * isSlideShown then decides the layout inflated in createListViewHolder, the item count and which
 * branch bindItem fills, while headerCount shifts every adapter position by one when a header
 * exists. Grid rows read and write favorites through FavoriteDao on each bind and tap, and row
 * taps reach the listener through RowClickListener.
 */
package com.zalletix.projects.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalletix.projects.model.CommodityModel;
import com.zalletix.projects.sqllite.Collect;
import com.zalletix.projects.sqllite.FavoriteDao;
import com.zalletix.projects.tbuhq.R;
import com.zalletix.projects.ui.GoodsClickTracker;
import com.zalletix.projects.util.ImageLoader;
import com.zalletix.projects.util.UiUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Grid or slide list of commodities with an optional header view at position 0. In slide mode a
 * non-empty slide list takes precedence over commodities for the layout, the item count and binding.
 */
public class CommodityListAdapter extends RecyclerView.Adapter {

private Context context;
private List<CommodityModel.Commodity> commodities;
/**
 * These are instance fields, not constants. Only TYPE_HEADER is ever compared against; every other
 * position is TYPE_ITEM.
 */
private int TYPE_HEADER = 1001;
private int TYPE_ITEM = 1002;
private OnItemClickListener itemClickListener;
/**
 * Slides show only when this is true, slideType is 0 and the slide list is non-empty.
 */
private boolean slideEnabled;
private int slideType;
private List<CommodityModel.Commodity> slideCommodities;
/**
 * Both are overwritten on every grid bind: favoriteDao is recreated and favoriteKey holds the last
 * bound row's key. For this reason, tap handlers re-query the key instead of reading this field as
 * it stands.
 */
private FavoriteDao favoriteDao;
private String favoriteKey;
/**
 * Rebuilt on each favorite tap from all stored favorites, with one map per entry holding its
 * title.
 */
private List<Map<String, String>> collectMaps = null;

public CommodityListAdapter(Context context) {
        this.context = context;
        }

        /**
         * Any non-null view makes headerCount 1, which shifts every commodity position by one; the
         * insertion notice at 0 announces the new row.
         */
        public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyItemInserted(0);
        }

        /**
         * A non-null view sends a removal at position 0 and a change notice over
         * commodities.size() positions, so commodities must be non-null when it is called.
         */
        public void addFooterView(View footerView) {
        if(footerView != null){
        notifyItemRemoved(0);
        notifyItemRangeChanged(0, commodities.size());
        }
        }

        private View headerView;
        private View footerView;

        public View getHeaderView() {
        return headerView;
        }

        public void setCommodities(List<CommodityModel.Commodity> commodities) {
        this.commodities = commodities;
        }

        public void setSlideCommodities(List<CommodityModel.Commodity> slideGoods) {
        this.slideCommodities = slideGoods;
        }

        private List<CommodityModel.Commodity> getSlideCommodities() {
        return slideCommodities;
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
        }

        /**
         * Takes effect on the next holder creation, count and bind, because isSlideShown reads
         * these fields each time.
         */
        public void setSlideMode(boolean enabled, int slideType) {
        slideEnabled = enabled;
        this.slideType = slideType;
        }

        @Override
        public int getItemViewType(int position) {
        if (getHeaderView() != null && position == 0) {
        return TYPE_HEADER;
        }
        return TYPE_ITEM;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createListViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ListViewHolder) holder, position);
        }

        /**
         * One holder type serves the header, slide rows and grid rows; only the fields whose ids
         * exist in the inflated view get real views.
         */
        class ListViewHolder extends RecyclerView.ViewHolder {
            ImageView gridImage;
            TextView gridTitle;
            TextView gridPrice;
            TextView gridVolume;
            TextView gridPresentation;
            TextView gridNewTag;
            ImageButton gridCollectButton;

            ImageView slideImage;
            ImageView slideNewTag;
            TextView slideTitle;
            TextView slideSales;
            TextView slidePrice;
            TextView slideCoupon;
            TextView slideOriginalPrice;
            TextView slideSymbol;
            TextView slidePriceSymbol;

            public ListViewHolder(View itemView) {
            super(itemView);
            // Which group of lookups runs depends on list state at construction time, not on the
            // layout passed in. Both groups can run, and ids missing from this view come back
            // null.
            if (getSlideCommodities() != null && getSlideCommodities().size() > 0) {
            slideImage = itemView.findViewById(R.id.inner_slide_goods_image);
            slideNewTag = itemView.findViewById(R.id.inner_slide_new);
            slideTitle = itemView.findViewById(R.id.inner_slide_goods_tv);
            slideSales = itemView.findViewById(R.id.inner_slide_goods_sales_volume);
            slidePrice = itemView.findViewById(R.id.inner_slide_goodsPrice);
            slideCoupon = itemView.findViewById(R.id.inner_slide_discount_coupon);
            slideOriginalPrice = itemView.findViewById(R.id.inner_slide_original_price);
            slideSymbol = itemView.findViewById(R.id.inner_slide_symbol);
            slidePriceSymbol = itemView.findViewById(R.id.inner_slide_goodsPrice_symbol);
            }
            if ((commodities != null && commodities.size()>0)) {
            gridImage = itemView.findViewById(R.id.iv_gridview_goodsAddr);
            gridTitle = itemView.findViewById(R.id.tv_gridview_goodsTitle);
            gridPrice = itemView.findViewById(R.id.tv_gridview_goodsPrice);
            gridVolume = itemView.findViewById(R.id.tv_gridview_volume);
            gridPresentation = itemView.findViewById(R.id.tv_presentation);
            gridNewTag = itemView.findViewById(R.id.tv_gridview_isNew);
            gridCollectButton = itemView.findViewById(R.id.ib_gridview_collect);
            }
            }
        }

        /**
         * Reads the holder's layout position at tap time, so the reported position includes the
         * header offset, unlike the index bindItem uses.
         */
        class RowClickListener implements View.OnClickListener {
        private ListViewHolder holder;

        public RowClickListener(ListViewHolder holder) {
        this.holder = holder;
        }

        @Override
        public void onClick(View v) {
        int pos = holder.getLayoutPosition();
        if (itemClickListener != null) {
        itemClickListener.onItemClick(v, pos);
        }
        }
        }

        /**
         * The layout is fixed when a holder is created, so a later change of slide mode does not
         * alter holders that already exist.
         */
        public ListViewHolder createListViewHolder(ViewGroup parent, int viewType) {
        if (TYPE_HEADER == viewType) {
        return new ListViewHolder(getHeaderView());
        } else if (isSlideShown()) {
        return new ListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_inner_slide_coupon, parent, false));
        } else {
        return new ListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recyclerview, parent, false));
        }
        }


        public void bindItem(final ListViewHolder holder, int position) {
        // Header rows return before any binding and before the row click listener is set, so
        // header taps never reach itemClickListener.
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
        return;
        }
        // From here on, position is a list index: with a header, adapter position 1 maps to index
        // 0.
        position -= headerCount();
        // Binding needs slide mode and a non-empty slide list. position, less the header, indexes
        // the slide list directly.
        if (isSlideShown()) {
        ImageLoader.load(context, getSlideCommodities().get(position).imageUrl, holder.slideImage);
        holder.slideTitle.setText(getSlideCommodities().get(position).title);
        holder.slideSales.setText("销量: " + (getSlideCommodities().get(position).sales));
        holder.slidePrice.setText(UiUtil.formatPrice(getSlideCommodities().get(position).price));
        holder.slideSymbol.setText(context.getResources().getString(R.string.money_label));
        holder.slidePriceSymbol.setText(context.getResources().getString(R.string.money_label));
        holder.slideCoupon.setText(UiUtil.formatPrice(getSlideCommodities().get(position).coupon));
        // The original price is rebuilt as price plus coupon; for example, price "19.9" and coupon
        // "10" give 29.9 before formatting. A missing or non-numeric string makes Double.valueOf
        // throw.
        double price = Double.valueOf(getSlideCommodities().get(position).price);
        double coupon = Double.valueOf(getSlideCommodities().get(position).coupon);
        double originalPrice = coupon + price;
        holder.slideOriginalPrice.setText("原价: " + context.getResources().getString(R.string.money_label) + UiUtil.formatPrice(originalPrice));
        holder.slideOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.slideNewTag.setVisibility(View.GONE);
        if("1".equals(getSlideCommodities().get(position).newFlag)) {
        holder.slideNewTag.setVisibility(View.VISIBLE);
        } else {
        holder.slideNewTag.setVisibility(View.GONE);
        }
        } else if ((commodities != null && commodities.size()>0)) {
        // Grid rows index commodities with the same header-adjusted position.
        ImageLoader.load(context, commodities.get(position).imageUrl, holder.gridImage);
        holder.gridTitle.setText(commodities.get(position).title);
        holder.gridPrice.setText(UiUtil.formatPrice(commodities.get(position).price));
        holder.gridVolume.setText("已售" + commodities.get(position).sales + "件");
        holder.gridNewTag.setVisibility(View.GONE);
        if("1".equals(commodities.get(position).newFlag)){
        holder.gridNewTag.setVisibility(View.VISIBLE);
        }else{
        holder.gridNewTag.setVisibility(View.GONE);
        }
        // Only the exact string "0" hides the discount line; "0.00" still shows it.
        if ("0".equals(commodities.get(position).coupon)) {
        holder.gridPresentation.setVisibility(View.GONE);
        } else {
        holder.gridPresentation.setText("已优惠 " + commodities.get(position).coupon + " 元");
        holder.gridPresentation.setVisibility(View.VISIBLE);
        }

            // Copied into finals so the tap handler saves the row this holder was bound for, not
            // whatever row it shows later.
            final String title = commodities.get(position).title;
            final String sales = commodities.get(position).sales;
            final String coupon = commodities.get(position).coupon;
            final String originalPrice = commodities.get(position).originalPrice;
            final String imageUrl = commodities.get(position).imageUrl;
            final String shopName = commodities.get(position).shopName;
            final String shopId = commodities.get(position).shopId;
            final String goodsId = commodities.get(position).id;

            // The icon reflects the favorite state stored at bind time: a non-empty key means this
            // goods id is saved.
            favoriteDao = new FavoriteDao(context);
            favoriteKey = favoriteDao.queryKey(goodsId);

            if (!TextUtils.isEmpty(favoriteKey)) {
                holder.gridCollectButton.setImageResource(R.drawable.ic_favor_deal_list_sel);
            } else {
                holder.gridCollectButton.setImageResource(R.drawable.ic_favor_deal_list_nor);
            }

            // Each bind replaces the previous listener, which keeps the captured goods data in
            // step with the recycled holder.
            holder.gridCollectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Tracking runs before the empty-id check, so a tap on a row without an id is
                    // still tracked.
                    GoodsClickTracker.getInstance().track(goodsId);

                    final List<Collect> lists = favoriteDao.queryAll();
                    collectMaps = new ArrayList<Map<String, String>>();
                    Map<String, String> map;
                    for (Collect c : lists) {
                        map = new HashMap<String, String>();
                        map.put("title", c.title);
                        collectMaps.add(map);
                    }

                    // Re-queried because the favoriteKey field may hold the key of a row that was
                    // bound after this one.
                    favoriteKey = favoriteDao.queryKey(goodsId);

                    if (TextUtils.isEmpty(goodsId)) {
                        return;
                    } else {
                        Collect collect = new Collect();

                        collect.setId(goodsId);
                        collect.setTitle(title);
                        collect.setSales(sales);
                        collect.setCoupon(coupon);
                        collect.setOriginalPrice(originalPrice);
                        collect.setImage(imageUrl);
                        collect.setShopName(shopName);
                        collect.setShopId(shopId);

                        // With no stored key, the goods are saved and the icon turns selected with
                        // an animation. A stored key equal to the id is deleted and the icon is
                        // reset. A stored key that differs from the id changes nothing.
                        if (TextUtils.isEmpty(favoriteKey)) {
                            GoodsClickTracker.getInstance().track(goodsId);
                            favoriteDao.insert(collect);
                            holder.gridCollectButton.setImageResource(R.drawable.ic_favor_deal_list_sel);
                            Animation animation = AnimationUtils.loadAnimation(context, R.anim.thumb_up_animation);
                            holder.gridCollectButton.startAnimation(animation);
                        } else {
                            try {
                                if (favoriteKey.equals(goodsId)) {
                                    favoriteDao.delete(goodsId);
                                    holder.gridCollectButton.setImageResource(R.drawable.ic_favor_deal_list_nor);
                                }
                            }catch (Resources.NotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
        // Set on every bound non-header row, both grid and slide.
        holder.itemView.setOnClickListener(new RowClickListener(holder));
        }
        /**
         * 添加数据
         *
         * @param commodities
         */
        public void addCommodities(List<CommodityModel.Commodity> commodities, int start) {
        // This replaces the list reference with the caller's list instead of appending to the
        // current one. The caller's list holds the new goods from index start on.
        this.commodities = commodities;
        // For example, with a header, 20 goods already shown and a new list of 35 with start 20,
        // positions 21 to 35 are announced as inserted.
        notifyItemRangeInserted(start + headerCount(), commodities.size() - start);
        }

        /**
         * Same contract as addCommodities, applied to the slide list: the new list replaces the
         * old one, and start marks where its new entries begin.
         */
        public void addSlideCommodities(List<CommodityModel.Commodity> slideCommodities, int start) {
        this.setSlideCommodities(slideCommodities);
        notifyItemRangeInserted(start + headerCount(), getSlideCommodities().size() - start);
        }

        /**
         * Returns 1 when a header view is set and 0 otherwise; positions are shifted by this value
         * wherever the header affects them.
         */
        private int headerCount() {
        return getHeaderView() != null ? 1 : 0;
        }

        /**
         * Slide rows show in slide mode with a non-empty slide list. The layout, the count and the
         * binding all go by this.
         */
        private boolean isSlideShown() {
        return slideEnabled && slideType == 0 && getSlideCommodities() != null && getSlideCommodities().size() > 0;
        }

        @Override
        public int getItemCount() {
        // The header counts as one more item, so a header set with empty lists gives 1 item.
        if (isSlideShown()) {
        return getSlideCommodities().size() + headerCount();
        } else if ((commodities != null && commodities.size()>0)) {
        return commodities.size() + headerCount();
        } else {
        return headerCount();
        }
        }

@Override
public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only grid managers are adjusted; other layout managers keep their own sizing.
        if (manager instanceof GridLayoutManager) {
final GridLayoutManager gridManager = ((GridLayoutManager) manager);
        // The lookup calls getItemViewType each time, so a header set after attaching still spans
        // the full row.
        gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
@Override
public int getSpanSize(int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
return gridManager.getSpanCount();
        }
        return 1;
        }
        });
        }
        super.onAttachedToRecyclerView(recyclerView);
        }

/**
 * The position is the adapter layout position, which counts a header as position 0.
 */
public interface OnItemClickListener {
    void onItemClick(View view,int position);
}

}
