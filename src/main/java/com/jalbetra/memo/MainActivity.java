package com.jalbetra.memo;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.ListView;

import com.jalbetra.memo.db.NoteDataHelper;
import com.jalbetra.memo.service.NoteListAdapter;
import com.jalbetra.memo.vo.Note;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 메모 목록과 쓰기·고치기·지우기 화면
 */
public class MainActivity extends Activity {
    private static final String TAG = "MainActivity";

    private NoteDataHelper mHelper;
    private NoteListAdapter mAdapter;
    private ArrayList<Note> mNotes = new ArrayList<>();
    private EditText mEditText;
    private String mEditId; // 고치는 메모 아이디. null 이면 새 메모.

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mHelper = NoteDataHelper.getInstance(this);
        mEditText = findViewById(R.id.editText);
        mAdapter = new NoteListAdapter(this, R.layout.note_item, mNotes);

        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(mAdapter);
        // 누르면 고치기
        listView.setOnItemClickListener((parent, view, position, id) -> {
            mEditId = mNotes.get(position).getId();
            mEditText.setText(mNotes.get(position).getContent());
        });
        // 길게 누르면 지우기
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            mHelper.delete(mNotes.get(position).getId());
            mAdapter.remove(position);
            mAdapter.notifyDataSetChanged();
            return true;
        });
        findViewById(R.id.saveButton).setOnClickListener(v -> save());

        refresh();
    }

    /**
     * 메모 저장하기. 고치는 메모가 있으면 수정.
     */
    private void save() {
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date());
        Log.d(TAG, "save: id: " + mEditId);
        mHelper.insert(new Note(mEditId, mEditText.getText().toString(), date), mEditId == null ? 0 : 1);
        mEditId = null;
        mEditText.setText("");
        refresh();
    }

    /**
     * 메모 목록 다시 읽기.
     */
    private void refresh() {
        mNotes.clear();
        mNotes.addAll(mHelper.selectAll());
        mAdapter.notifyDataSetChanged();
    }
}
