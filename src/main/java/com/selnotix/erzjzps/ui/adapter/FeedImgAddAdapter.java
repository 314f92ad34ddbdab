/*
 * Shows picked image paths as thumbnails in a RecyclerView, followed by one add cell while the
 * list is below the cap. AddDatas fills the list up to the cap and repeleceData swaps one entry.
 * onBindViewHolder decides per position which kind of cell it shows and routes taps to the
 * OnItemClickListener, so getItemCount and the bind logic must agree on where the add cell sits.
 */
package com.selnotix.erzjzps.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selnotix.erzjzps.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Thumbnails of the picked images plus an "add" cell while fewer than maxCount are picked. A tap
 * on a thumbnail asks to replace it; a tap on the add cell asks for as many as are still allowed.
 */
public class FeedImgAddAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private int mMaxCount;
    /**
     * Held in insertion order; AddDatas never lets it grow past mMaxCount.
     */
    private List<String> mDatas = new ArrayList<>();
    private OnItemClickListener mListener;

    public FeedImgAddAdapter(Context context, int maxCount, List<String> datas, OnItemClickListener listener) {
        mContext = context;
        mMaxCount = maxCount;
        mListener = listener;
        if (datas != null) {
            AddDatas(datas);
        }
    }

    /**
     * Adds paths until maxCount is reached.
     */
    public void AddDatas(List<String> datas) {
        for (String path : datas) {
            // Paths beyond the cap are dropped, not queued: with a cap of 9, 7 held and 4 given,
            // only the first 2 are added.
            if (mDatas.size() < mMaxCount) {
                mDatas.add(path);
            }
        }
        notifyDataSetChanged();
    }

    public void repeleceData(String path, int position) {
        // The position must already hold a path, else set throws; the add cell cannot be replaced
        // this way.
        mDatas.set(position, path);
        notifyItemChanged(position);
    }

    public List<String> getDatas() {
        // Hands out the live list, so edits through it skip both the cap and the change
        // notifications.
        return mDatas;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_feed_img_add, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageView image = holder.itemView.findViewById(R.id.iv_pic);
        View add = holder.itemView.findViewById(R.id.iv_add);
        // Both visibilities are set on every bind because a recycled holder may have shown the
        // other kind of cell.
        if (position < mDatas.size()) {
            image.setVisibility(View.VISIBLE);
            add.setVisibility(View.GONE);
            Glide.with(mContext).load(mDatas.get(position)).centerCrop().into(image);
            holder.itemView.setOnClickListener(v -> mListener.OnItemClick(holder.getAdapterPosition()));
        } else {
            image.setVisibility(View.GONE);
            add.setVisibility(View.VISIBLE);
            // Passes how many more may be picked, e.g. 5 with a cap of 9 and 4 held.
            holder.itemView.setOnClickListener(v -> mListener.OnAddItemClick(mMaxCount - mDatas.size()));
        }
    }

    @Override
    public int getItemCount() {
        // With a cap of 9, 4 paths give 5 cells, the last being the add cell; 9 paths give 9 cells
        // and no add cell.
        return mDatas.size() < mMaxCount ? mDatas.size() + 1 : mDatas.size();
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);

        void OnAddItemClick(int size);
    }
}
