/*
 * Shows the stored memos in a list and lets the user write, edit, delete and restore them through
 * the NoteDataHelper singleton. onCreate wires the list and buttons, then fills the list at once
 * or waits behind a password dialog. Every change goes to the database first, and refresh then
 * reloads mNotes. mEditId carries a tapped memo's id to the next save, and mDbPath carries the
 * file picked in the restore dialog to restore.
 */
package com.jalbetra.memo;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.jalbetra.memo.db.Constants;
import com.jalbetra.memo.db.NoteDataHelper;
import com.jalbetra.memo.service.DbListAdapter;
import com.jalbetra.memo.service.NoteListAdapter;
import com.jalbetra.memo.utils.FilePaths;
import com.jalbetra.memo.utils.OnItemClick;
import com.jalbetra.memo.vo.Note;
import com.jalbetra.memo.vo.Settings;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 메모 목록과 쓰기·고치기·지우기 화면
 */
public class MainActivity extends Activity implements OnItemClick {
    private static final String TAG = "MainActivity";

    private NoteDataHelper mHelper;
    private NoteListAdapter mAdapter;
    /**
     * The same list instance goes to NoteListAdapter, so refresh refills it in place instead of
     * replacing it, and the adapter keeps seeing it.
     */
    private ArrayList<Note> mNotes = new ArrayList<>();
    private EditText mEditText;
    private String mEditId; // 고치는 메모 아이디. null 이면 새 메모.
    private String mDbPath; // 복원할 데이터베이스 파일 경로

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
            // This only remembers the id and fills the editor. Nothing is written until save,
            // which then updates this memo instead of adding one.
            mEditId = mNotes.get(position).getId();
            mEditText.setText(mNotes.get(position).getContent());
        });
        // 길게 누르면 지우기
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            // The memo is deleted from the database by id, then its row is removed through the
            // adapter without a full refresh.
            mHelper.delete(mNotes.get(position).getId());
            mAdapter.remove(position);
            mAdapter.notifyDataSetChanged();
            return true;
        });
        findViewById(R.id.saveButton).setOnClickListener(v -> save());
        findViewById(R.id.lockButton).setOnClickListener(v -> showSettings());
        findViewById(R.id.restoreButton).setOnClickListener(v -> showRestore());

        // 잠겨 있으면 비밀번호를 맞춘 뒤에 메모 보이기
        ArrayList<Settings> settings = mHelper.selectSettings();
        // Only the first settings row counts. While it is locked, refresh runs only after the
        // right password, so the list stays empty behind the dialog.
        if (settings.size() > 0 && settings.get(0).getLock() == 1) askPassword(settings.get(0).getPassword());
        else refresh();
    }

    /**
     * 비밀번호 묻기. 틀리면 다시 묻기.
     * @param password 저장된 비밀번호
     */
    private void askPassword(String password) {
        EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The dialog can't be cancelled, so it can only be left with OK. A wrong entry shows a
        // toast and opens a fresh dialog for the same stored password.
        new AlertDialog.Builder(this).setTitle(R.string.password).setView(input).setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    if (input.getText().toString().equals(password)) {
                        refresh();
                    } else {
                        Toast.makeText(this, R.string.wrong_password, Toast.LENGTH_SHORT).show();
                        askPassword(password);
                    }
                }).show();
    }

    /**
     * 잠금 설정 창 열기. 저장하면 설정 입력.
     */
    private void showSettings() {
        View view = getLayoutInflater().inflate(R.layout.settings_dialog, null);
        CheckBox lock = view.findViewById(R.id.lockCheckBox);
        EditText password = view.findViewById(R.id.passwordEditText);
        EditText birth = view.findViewById(R.id.birthEditText);
        ArrayList<Settings> list = mHelper.selectSettings();
        if (list.size() > 0) {
            lock.setChecked(list.get(0).getLock() == 1);
            password.setText(list.get(0).getPassword());
            birth.setText(list.get(0).getBirth());
        }
        new AlertDialog.Builder(this).setTitle(R.string.lock_settings).setView(view)
                .setPositiveButton(R.string.save, (dialog, which) -> {
                    Settings vo = new Settings();
                    vo.setLock(lock.isChecked() ? 1 : 0);
                    vo.setPassword(password.getText().toString());
                    vo.setBirth(birth.getText().toString());
                    // The checkbox is stored as 1 or 0. The whole row is written again each time,
                    // and the helper keeps only the latest row.
                    Log.d(TAG, "showSettings: saved: " + mHelper.insertSettings(vo));
                }).show();
    }

    /**
     * 메모 저장하기. 고치는 메모가 있으면 수정.
     */
    private void save() {
        // The stamp has minute precision and is taken at each save, so an edit passes a new stamp
        // too.
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date());
        // Flag 0 adds a new memo with a null id. Flag 1 updates the memo with mEditId, and the
        // edit test shows that memo keeps its id.
        mHelper.insert(new Note(mEditId, mEditText.getText().toString(), date), mEditId == null ? 0 : 1);
        // This is cleared so the next save adds a memo instead of overwriting the last edited one.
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

    /**
     * 다운로드 폴더의 데이터베이스 파일 목록 창 열기.
     */
    private void showRestore() {
        // The path is reset so pressing restore without picking a file does nothing.
        mDbPath = null;
        ArrayList<String> files = new ArrayList<>();
        // Only .db files directly in the downloads folder are listed. listFiles gives null if the
        // folder is missing, which leaves the list empty.
        File[] dbFiles = new File(FilePaths.DOWNLOADS).listFiles((dir, name) -> name.endsWith(".db"));
        if (dbFiles != null) for (File file : dbFiles) files.add(file.getPath());
        ListView listView = new ListView(this);
        listView.setAdapter(new DbListAdapter(this, R.layout.db_item, files, this));
        new AlertDialog.Builder(this).setTitle(R.string.restore).setView(listView)
                .setPositiveButton(R.string.restore, (dialog, which) -> restore()).show();
    }

    @Override
    public void onClick(String fileURL, Boolean isChecked) {
        // This is the callback handed to DbListAdapter. Only the path is kept and isChecked is
        // ignored, so the last pick wins.
        mDbPath = fileURL;
    }

    /**
     * 고른 데이터베이스 파일의 메모로 모든 메모 바꾸기.
     */
    private void restore() {
        Log.d(TAG, "restore: " + mDbPath);
        if (mDbPath == null) return;
        SQLiteDatabase db = SQLiteDatabase.openDatabase(mDbPath, null, SQLiteDatabase.OPEN_READONLY);
        // Only content and date are read, ordered by id, so the file's own ids are dropped.
        Cursor cursor = db.query(Constants.Note.TABLE_NAME, new String[] {Constants.Note.CONTENT, Constants.Note.REGIT_DATE},
                null, null, null, null, "id");
        // Every current memo is deleted before the copy, so afterwards only the file's memos
        // remain.
        for (Note note : mHelper.selectAll()) mHelper.delete(note.getId());
        while (cursor.moveToNext()) mHelper.insert(new Note(null, cursor.getString(0), cursor.getString(1)), 0);
        cursor.close();
        db.close();
        refresh();
    }
}
