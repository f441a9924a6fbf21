/*
 * Fills a grid with the items of one group from a ClassifyModel, each cell showing the item's icon
 * and name. Cells reuse their views through a holder kept in the view's tag. Tapping a cell starts
 * SubClassificationFragmentActivity with the item's name and sub-icon URL in the extras.
 */
package com.zalletix.projects.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalletix.projects.model.ClassifyModel;
import com.zalletix.projects.tbuhq.R;
import com.zalletix.projects.ui.SubClassificationFragmentActivity;
import com.zalletix.projects.util.ImageLoader;

/**
 * 二级分类里的动态Grid布局
 */
public class SubClassifyGridAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Index into classifyModel.groups. It must be a valid index, because every count and lookup
     * goes through groups.get(groupPosition).
     */
    private int groupPosition;
    private int gridIndex;
    private ClassifyModel classifyModel;

    public SubClassifyGridAdapter(Context context, ClassifyModel classifyModel, int groupPosition) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.classifyModel = classifyModel;
        this.groupPosition = groupPosition;
    }

    @Override
    public int getCount() {
        // A null model gives 0; otherwise this returns the group's item count, which is also 0 for
        // an empty group.
        return classifyModel != null && classifyModel.groups.get(groupPosition).items.size() > 0 ? classifyModel.groups.get(groupPosition).items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null model or an empty group.
        return classifyModel != null && classifyModel.groups.get(groupPosition).items.size() > 0 ? classifyModel.groups.get(groupPosition).items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GridViewHolder holder = null;
        // Recycled views carry their holder as the tag, so the lookups run only when a view is
        // first inflated.
        if (convertView == null) {
            holder = new GridViewHolder();
            // Inflated without a parent, so root layout attributes that need a parent are not
            // applied.
            convertView = inflater.inflate(R.layout.item_pinnedheader_grid, null);
            holder.icon = convertView.findViewById(R.id.item_iv_gridview);
            holder.title = convertView.findViewById(R.id.tv_text);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        ImageLoader.load(context, classifyModel.groups.get(groupPosition).items.get(position).iconUrl, holder.icon);
        holder.title.setText(classifyModel.groups.get(groupPosition).items.get(position).name);
        // A fresh listener is attached on each call to capture the current position; the model is
        // read at tap time.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent  = new Intent(context, SubClassificationFragmentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("name", classifyModel.groups.get(groupPosition).items.get(position).name);
                bundle.putString("subIconUrl", classifyModel.groups.get(groupPosition).items.get(position).subIconUrl);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Cached child views of one grid cell, stored as that cell's tag.
     */
    class GridViewHolder {
        TextView title;
        ImageView icon;
    }

}
