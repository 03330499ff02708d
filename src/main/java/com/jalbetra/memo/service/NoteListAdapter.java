/*
 * Binds notes to list rows showing id, a shortened first line of content, and registration date.
 * Each bind builds a trimmed copy of the note and fills a recycled or newly inflated row through a
 * cached holder. A slide animation is chosen by comparing the position with lastPosition, so its
 * direction follows the scroll.
 */
package com.jalbetra.memo.service;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalbetra.memo.R;
import com.jalbetra.memo.vo.Note;

import java.util.ArrayList;

public class NoteListAdapter extends ArrayAdapter<Note> {
    private static final String TAG = "NoteListAdapter";

    private Context mContext;
    private int mResource;
    /**
     * Position of the last row bound; starting at -1 makes the first row use the downward
     * animation.
     */
    private int lastPosition = -1;

    private ArrayList<Note> items;


    /**
     * 기본생성자
     * @param context 실행시킨 context
     * @param resource 데이터 소스(layout)
     * @param objects 데이터베이스 Arraylist
     */
    public NoteListAdapter(@NonNull Context context, int resource, @NonNull ArrayList<Note> objects) {
        super(context, resource, objects);
        mContext = context;
        mResource = resource;
        items = objects;
    }

    /**
     * UI의 뷰홀더 클래스
     */
    static class ViewHolder {
        TextView id;
        TextView content;
        TextView regDate;
    }


    /**
     * Changes the backing list only; the list is not redrawn until notifyDataSetChanged is called.
     */
    public void remove(int ind) {
        items.remove(ind);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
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

        // get Data
        String id = getItem(position).getId();
        String content = getItem(position).getContent();
        Log.d(TAG, "content: " + content + "content length: " + content.length());
        // 첫줄만 가져오기
        if (content.indexOf("\n") > 0) {
            content = content.substring(0, content.indexOf("\n"));
        }
        // E.g. a 30-character line becomes its first 23 characters plus " ...", while a line of
        // exactly 23 stays as is.
        if (content.length() > 23) content = content.substring(0, 23) + " ...";
        String regDate = getItem(position).getRegDate();

        // The trimmed text goes into a new Note, so the Note in the adapter's list keeps its full
        // content.
        Note note = new Note(id, content, regDate);
        ViewHolder holder = null;

        if (convertView == null) {
            // 새로 생성하는 경우.
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(mResource, parent, false);
            holder = new ViewHolder();

            // 뷰 찾기
            holder.id = convertView.findViewById(R.id.idTextView);
            holder.content = convertView.findViewById(R.id.contentTextView);
            holder.regDate = convertView.findViewById(R.id.regitTextView);

            convertView.setTag(holder);
        } else {
            // 재사용하는 경우.
            holder = (ViewHolder) convertView.getTag();
        }

        // 애니메이션 달기
        Animation animation = AnimationUtils.loadAnimation(mContext, (position > lastPosition) ? R.anim.load_down_anim : R.anim.load_up_anim);
        convertView.startAnimation(animation);
        lastPosition = position;

        holder.id.setText(note.getId());
        holder.content.setText(note.getContent());
        holder.regDate.setText(note.getRegDate());

        return convertView;
    }

}
