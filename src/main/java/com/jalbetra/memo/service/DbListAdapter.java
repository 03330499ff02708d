/*
 * Shows file paths as rows of a file name plus a radio button, with at most one row checked. The
 * checked position lives in selectedIndex. Tapping a row's button sends that row's full path to
 * the OnItemClick callback, stores the position and redraws the list, which clears every other
 * button.
 */
package com.jalbetra.memo.service;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalbetra.memo.R;
import com.jalbetra.memo.utils.OnItemClick;

import java.util.ArrayList;

public class DbListAdapter extends ArrayAdapter<String> {
    private static final String TAG = "DbListAdapter";

    private Context mContext;
    private int mResource;
    /**
     * -1 means no row is selected, so every radio button shows unchecked.
     */
    private int selectedIndex = -1;

    private OnItemClick mCallback;

    private ArrayList<String> items;

    /**
     * 기본생성자
     * @param context 실행시킨 context
     * @param resource 데이터 소스(layout)
     * @param objects 데이터베이스 파일 Arraylist
     */
    public DbListAdapter(@NonNull Context context, int resource, ArrayList<String> objects, OnItemClick callback) {
        super(context, resource, objects);
        mContext = context;
        mResource = resource;
        items = objects;

        mCallback = callback;
    }

    public void setSelectedIndex(int ind) {
        selectedIndex = ind;
    }

    /**
     * UI의 뷰홀더 클래스
     */
    static class ViewHolder {
        TextView fileName;
        RadioButton radioButton;
    }

    /**
     * 리스트 항목 뷰를 만들고 홀더에 달기.
     * @param position 뷰 포지션 인덱스
     * @param convertView 뷰모양 객체 View
     * @param parent 부모
     * @return 뷰 객체 View
     */
    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        Log.d(TAG, "getView: started.");

        DbListAdapter.ViewHolder holder = null;

        // Row views are recycled, so view lookups happen once and are cached on the view's tag.
        if (convertView == null) {
            // 새로 생성하는 경우.
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(mResource, parent, false);
            holder = new DbListAdapter.ViewHolder();

            // 뷰 찾기
            holder.fileName = convertView.findViewById(R.id.fileName);
            holder.radioButton = convertView.findViewById(R.id.radioBtn);

            convertView.setTag(holder);
        } else {
            // 재사용하는 경우.
            holder = (DbListAdapter.ViewHolder) convertView.getTag();
        }

        final String fileURL = getItem(position);
        Log.d(TAG, "getView: fileURL: " + fileURL);
        // Keeps the part after the last slash, e.g. "/storage/Download/a.db" becomes "a.db"; a
        // path with no slash stays whole because lastIndexOf gives -1.
        String fileNameOnly = fileURL.substring(fileURL.lastIndexOf("/") + 1);
        holder.fileName.setText(fileNameOnly);
        // Set both ways because a recycled view may still show another row's checked state.
        if (selectedIndex == position) {
            holder.radioButton.setChecked(true);
        } else {
            holder.radioButton.setChecked(false);
        }

        // A fresh listener replaces the one from the row this view showed before, so a click
        // refers to the current position and path.
        holder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: fileURL: " + fileURL);
                mCallback.onClick(fileURL, true);
                setSelectedIndex(position);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }
}
