/*
 * Shows the verses of one surah, each row pairing the verse text with the text of its first
 * translation. The list arrives through the constructor or setData and is kept by reference, not
 * copied. A tap on a verse card passes from ViewHolder.onClick through onItemHolderClick to the
 * listener set with setOnItemClickListener, when one is set.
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
import com.pelrivex.waktusolat.model.quran.Translation;
import com.pelrivex.waktusolat.model.quran.Verse;

import java.util.ArrayList;

public class QuranVerseRecyclerAdapter extends RecyclerView.Adapter<QuranVerseRecyclerAdapter.ViewHolder> {

    private boolean enablePlayback;
    private Context mContext;
    private ArrayList<Verse> mData;
    private AdapterView.OnItemClickListener mOnItemClickListener;

    public QuranVerseRecyclerAdapter(Context context, ArrayList<Verse> surahVerses) {
        mContext = context;
        // Because this is the caller's own list, later edits to it appear only after setData or a
        // notify call.
        mData = surahVerses;

    }

    public void setData(ArrayList<Verse> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public QuranVerseRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View v = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.item_verse, viewGroup, false);
        return new QuranVerseRecyclerAdapter.ViewHolder(v, this);
    }

    @Override
    public void onBindViewHolder(@NonNull QuranVerseRecyclerAdapter.ViewHolder viewHolder, int position) {
        Verse verse = mData.get(position);

        viewHolder.tvVerse.setText(verse.getText());
        // Only index 0 of the translations is read, so each verse needs at least one translation.
        // The cast reads that element as a Translation.
        viewHolder.tvTranslation.setText(((Translation) verse.getTranslations().get(0)).getText());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    private void onItemHolderClick(QuranVerseRecyclerAdapter.ViewHolder itemHolder, View view) {
        // The position may be NO_POSITION (-1) for a row removed before layout. The id is NO_ID
        // unless stable ids are enabled.
        if (mOnItemClickListener != null)
            mOnItemClickListener.onItemClick(null, view, itemHolder.getAdapterPosition(), itemHolder.getItemId());
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.cv_verse) CardView cvVerse;
        @BindView(R.id.tv_verse) TextView tvVerse;
        @BindView(R.id.tv_translation) TextView tvTranslation;

        private QuranVerseRecyclerAdapter mAdapter;

        public ViewHolder(View view, QuranVerseRecyclerAdapter adapter) {
            super(view);
            // Binding has to precede the next line; cvVerse is null until then.
            ButterKnife.bind(this, view);
            cvVerse.setOnClickListener(this);
            mAdapter = adapter;
        }

        @Override
        public void onClick(View v) {
            mAdapter.onItemHolderClick(this, v);
        }
    }
}
