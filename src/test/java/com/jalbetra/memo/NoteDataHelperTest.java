/*
 * Checks NoteDataHelper and NoteListAdapter directly against Robolectric's application context.
 * The tests cover three cases: settings writes keep one row, an old database file with only the
 * note table still opens with its memos, and list rows cut a long first line.
 */
package com.jalbetra.memo;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalbetra.memo.db.Constants;
import com.jalbetra.memo.db.NoteDataHelper;
import com.jalbetra.memo.service.NoteListAdapter;
import com.jalbetra.memo.vo.Note;
import com.jalbetra.memo.vo.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class NoteDataHelperTest {
    private final Context mContext = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Clears the cached helper so each test opens its own database through getInstance.
        ReflectionHelpers.setStaticField(NoteDataHelper.class, "sInstance", null);
    }

    @Test
    public void insertSettingsKeepsOnlyLastRow() {
        NoteDataHelper helper = NoteDataHelper.getInstance(mContext);
        Settings vo = new Settings();
        vo.setLock(1);
        vo.setPassword("1234");
        helper.insertSettings(vo);
        vo.setLock(0);
        vo.setPassword("5678");
        vo.setBirth("0101");
        // The same object is saved twice with changed values, and only the second write must
        // remain.
        helper.insertSettings(vo);

        ArrayList<Settings> list = helper.selectSettings();
        assertEquals(1, list.size());
        assertEquals(0, list.get(0).getLock());
        assertEquals("5678", list.get(0).getPassword());
        assertEquals("0101", list.get(0).getBirth());
    }

    @Test
    public void upgradeFromVersion1AddsSettingsAndKeepsMemos() {
        // Builds the database file the helper will open, with only the note table and version 1,
        // so the helper starts from that older schema.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(mContext.getDatabasePath(Constants.Note.DB_NAME), null);
        db.execSQL(Constants.Note.CREATE_NOTE);
        db.execSQL("insert into note(content, regit_date) values ('옛 메모', '2020-01-01')");
        db.setVersion(1);
        db.close();

        NoteDataHelper helper = NoteDataHelper.getInstance(mContext);
        assertEquals("옛 메모", helper.selectAll().get(0).getContent());
        // The memo must survive, and the settings table can be read but is still empty.
        assertEquals(0, helper.selectSettings().size());
    }

    @Test
    public void rowShowsFirstLineCutPast23Characters() {
        ArrayList<Note> notes = new ArrayList<>();
        notes.add(new Note("7", "123456789012345678901234567890\n둘째 줄", "2026-01-01"));
        notes.add(new Note("8", "짧은 첫 줄\n둘째 줄", "2026-01-02"));
        NoteListAdapter adapter = new NoteListAdapter(mContext, R.layout.note_item, notes);
        FrameLayout parent = new FrameLayout(mContext);

        TextView content = adapter.getView(0, null, parent).findViewById(R.id.contentTextView);
        // The first line has 30 characters. The row shows the first 23 followed by a space and
        // three dots, and the second line never shows.
        assertEquals("12345678901234567890123 ...", content.getText().toString());
        content = adapter.getView(1, null, parent).findViewById(R.id.contentTextView);
        // A short first line is shown whole.
        assertEquals("짧은 첫 줄", content.getText().toString());
    }
}
