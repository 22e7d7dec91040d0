/*
 * Shows the juz list. Each row's subtitle comes from the arr_juz string array, and its title is
 * built from the row's position. A tap on a row's card goes from ViewHolder.onClick to
 * onItemHolderClick, then to the listener set with setOnItemClickListener, if one is set. setData
 * swaps in a new list and redraws every row.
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

public class QuranJuzRecyclerAdapter extends RecyclerView.Adapter<QuranJuzRecyclerAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Row source, shared by reference with setData and getData. Edits made to it elsewhere show
     * only after a notify call.
     */
    private ArrayList<String> mData;
    private AdapterView.OnItemClickListener mOnItemClickListener;

    public QuranJuzRecyclerAdapter(Context context) {
        mContext = context;

        // Array order is row order: the entry at index n fills the subtitle of juz n+1.
        String[] titles = mContext.getResources().getStringArray(R.array.arr_juz);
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
    public QuranJuzRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View v = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.item_juz, viewGroup, false);
        return new QuranJuzRecyclerAdapter.ViewHolder(v, this);
    }

    @Override
    public void onBindViewHolder(@NonNull QuranJuzRecyclerAdapter.ViewHolder viewHolder, int position) {
        String data = mData.get(position);

        // Numbering is 1-based: position 0 shows "Juz1", position 29 shows "Juz30".
        viewHolder.tvTitle.setText("Juz" + (position + 1));
        viewHolder.tvSubtitle.setText(data);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    private void onItemHolderClick(QuranJuzRecyclerAdapter.ViewHolder itemHolder, View view) {
        // The position can be RecyclerView.NO_POSITION (-1) if the row was removed before the next
        // layout. The id is NO_ID unless stable ids are on. The parent argument is always null.
        if (mOnItemClickListener != null)
            mOnItemClickListener.onItemClick(null, view, itemHolder.getAdapterPosition(), itemHolder.getItemId());
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_subtitle)
        TextView tvSubtitle;
        @BindView(R.id.cv_juz)
        CardView cvJuz;

        private QuranJuzRecyclerAdapter mAdapter;

        public ViewHolder(View view, QuranJuzRecyclerAdapter adapter) {
            super(view);
            // Must come before the next line, because cvJuz stays null until the binding fills it.
            ButterKnife.bind(this, view);
            cvJuz.setOnClickListener(this);
            mAdapter = adapter;
        }

        @Override
        public void onClick(View v) {
            mAdapter.onItemHolderClick(this, v);
        }
    }
}
