/*
 * Shows the surah list, one row per entry of the arr_surah string array, each prefixed with its
 * 1-based number. A tap on a row's card flows from ViewHolder.onClick through onItemHolderClick to
 * the listener given to setOnItemClickListener, when one is set. setData replaces the list and
 * redraws every row.
 */
package com.pelrivex.waktusolat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrivex.waktusolat.R;

import java.util.ArrayList;
import java.util.Arrays;

public class QuranSurahRecyclerAdapter extends RecyclerView.Adapter<QuranSurahRecyclerAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Shared by reference through setData and getData, so outside changes need a notify call to
     * appear.
     */
    private ArrayList<String> mData;
    private AdapterView.OnItemClickListener mOnItemClickListener;

    public QuranSurahRecyclerAdapter(Context context) {
        mContext = context;

        // The entry at index n is the name shown for surah n+1.
        String[] titles = mContext.getResources().getStringArray(R.array.arr_surah);
        mData = new ArrayList<>(Arrays.asList(titles));

    }

    public void setData(ArrayList<String> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public ArrayList<String> getData() {
        return mData;
    }

    @NonNull
    @Override
    public QuranSurahRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View v = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.item_surah, viewGroup, false);
        return new QuranSurahRecyclerAdapter.ViewHolder(v, this);
    }

    @Override
    public void onBindViewHolder(@NonNull QuranSurahRecyclerAdapter.ViewHolder viewHolder, int position) {
        String surahTitle = mData.get(position);

        // For example, position 2 with title T shows "3. T".
        viewHolder.tvTitle.setText((position + 1) + ". " + surahTitle);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    private void onItemHolderClick(QuranSurahRecyclerAdapter.ViewHolder itemHolder, View view) {
        // The position may be NO_POSITION (-1) for a row removed before layout. The id is NO_ID
        // without stable ids, and the parent is passed as null.
        if (mOnItemClickListener != null)
            mOnItemClickListener.onItemClick(null, view, itemHolder.getAdapterPosition(), itemHolder.getItemId());
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_title) TextView tvTitle;
        @BindView(R.id.cv_surah) CardView cvSurah;

        private QuranSurahRecyclerAdapter mAdapter;

        public ViewHolder(View view, QuranSurahRecyclerAdapter adapter) {
            super(view);
            // Runs before the listener is set because cvSurah is null until bound.
            ButterKnife.bind(this, view);
            cvSurah.setOnClickListener(this);
            mAdapter = adapter;
        }

        @Override
        public void onClick(View v) {
            mAdapter.onItemHolderClick(this, v);
        }
    }
}
