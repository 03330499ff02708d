/*
 * Drives MainActivity under Robolectric to check writing, editing, deleting, the lock settings
 * dialog, the password gate and restoring from a backup file. Each test starts a fresh activity
 * after clearing the NoteDataHelper singleton. It then acts through views and the latest
 * AlertDialog, and checks both what the list shows and what selectAll returns. Helpers lay the
 * ListView out by hand so that row views exist to read.
 */
package com.jalbetra.memo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalbetra.memo.db.Constants;
import com.jalbetra.memo.db.NoteDataHelper;
import com.jalbetra.memo.utils.FilePaths;
import com.jalbetra.memo.vo.Note;
import com.jalbetra.memo.vo.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity mActivity;
    private ListView mListView;

    @Before
    public void setUp() {
        // The helper caches a static instance. Clearing it makes getInstance open this test's
        // database instead of reusing one from an earlier test.
        ReflectionHelpers.setStaticField(NoteDataHelper.class, "sInstance", null);
        start();
    }

    private void start() {
        // setup runs onCreate through resume. The lock test calls start again to reopen the
        // activity over the same database.
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        mListView = mActivity.findViewById(R.id.listView);
    }

    /** 열린 창의 확인 버튼 누르기 */
    private AlertDialog clickOk() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // This lets messages the click queued on the main looper run before the test checks
        // results.
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    private void write(String text) {
        ((EditText) mActivity.findViewById(R.id.editText)).setText(text);
        mActivity.findViewById(R.id.saveButton).performClick();
    }

    /** 목록의 position 번째 줄 뷰 */
    private View row(ListView listView, int position) {
        // A ListView creates row views only during layout, so it is measured and laid out first.
        // getChildAt then sees only the rows that fit.
        listView.measure(1000, 1000);
        listView.layout(0, 0, 1000, 1000);
        return listView.getChildAt(position);
    }

    /** 메모 목록 position 번째 줄에 보이는 메모 내용 */
    private String shownContent(int position) {
        return ((TextView) row(mListView, position).findViewById(R.id.contentTextView)).getText().toString();
    }

    private List<Note> saved() {
        return NoteDataHelper.getInstance(mActivity).selectAll();
    }

    @Test
    public void writeShowsNewMemoOnTop() {
        write("첫 메모");
        write("둘째 메모\n둘째 줄");
        assertEquals("", ((EditText) mActivity.findViewById(R.id.editText)).getText().toString());
        // The newest memo is on top and its row shows only the first line, while the stored
        // content keeps both lines.
        assertEquals("둘째 메모", shownContent(0));
        assertEquals(2, mListView.getCount());
        assertEquals("둘째 메모\n둘째 줄", saved().get(0).getContent());
    }

    @Test
    public void tapThenSaveEditsMemoInPlace() {
        write("고칠 메모\n둘째 줄");
        write("다른 메모");
        // Index 1 is the older memo, the one about to be edited. Its id is kept to prove that the
        // save updates rather than adds.
        String id = saved().get(1).getId();
        mListView.performItemClick(null, 1, 0);
        EditText editText = mActivity.findViewById(R.id.editText);
        assertEquals("고칠 메모\n둘째 줄", editText.getText().toString());

        editText.setText("고친 메모");
        mActivity.findViewById(R.id.saveButton).performClick();
        assertEquals(2, saved().size());
        assertEquals(id, saved().get(1).getId());
        assertEquals("고친 메모", saved().get(1).getContent());
        assertEquals("고친 메모", shownContent(1));
    }

    @Test
    public void longPressDeletesMemo() {
        write("남길 메모");
        write("지울 메모");
        // The listener is called directly. Position 0 is the newest memo, the one to delete.
        mListView.getOnItemLongClickListener().onItemLongClick(mListView, null, 0, 0);
        assertEquals(1, mListView.getCount());
        assertEquals("남길 메모", shownContent(0));
        assertEquals(1, saved().size());
    }

    @Test
    public void settingsDialogSavesAndShowsSettings() {
        mActivity.findViewById(R.id.lockButton).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((CheckBox) dialog.findViewById(R.id.lockCheckBox)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.passwordEditText)).setText("1234");
        ((EditText) dialog.findViewById(R.id.birthEditText)).setText("0101");
        clickOk();
        Settings vo = NoteDataHelper.getInstance(mActivity).selectSettings().get(0);
        assertEquals(1, vo.getLock());
        assertEquals("1234", vo.getPassword());
        assertEquals("0101", vo.getBirth());

        mActivity.findViewById(R.id.lockButton).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Reopening the dialog must show the saved row, with the checkbox on and the birth text
        // filled in.
        assertTrue(((CheckBox) dialog.findViewById(R.id.lockCheckBox)).isChecked());
        assertEquals("0101", ((EditText) dialog.findViewById(R.id.birthEditText)).getText().toString());
    }

    @Test
    public void lockedStartShowsMemosOnlyAfterRightPassword() {
        // The memo is written before locking, so the reopened activity has something to hide.
        write("비밀 메모");
        Settings vo = new Settings();
        vo.setLock(1);
        vo.setPassword("1234");
        NoteDataHelper.getInstance(mActivity).insertSettings(vo);
        // Reopening runs onCreate, which finds the lock and shows the password dialog instead of
        // the list.
        start();

        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("0000");
        AlertDialog dialog = clickOk();
        assertEquals(0, mListView.getCount());
        // A wrong password leaves the list empty and opens a new dialog rather than reusing the
        // old one.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != dialog);

        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("1234");
        clickOk();
        assertEquals("비밀 메모", shownContent(0));
    }

    @Test
    public void restoreReplacesMemosOnlyWithChosenFile() {
        write("지워질 메모");
        new File(FilePaths.DOWNLOADS).mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(FilePaths.DOWNLOADS, "backup.db"), null);
        db.execSQL(Constants.Note.CREATE_NOTE);
        // The backup holds two memos in id order. After the restore, the later one must be on top
        // and the earlier one must keep its own date text.
        db.execSQL("insert into note(content, regit_date) values ('옛 메모', '2020-01-01'), ('새 메모', '2020-01-02')");
        db.close();

        mActivity.findViewById(R.id.restoreButton).performClick();
        // Pressing restore with no file picked must leave the existing memo in place.
        clickOk();
        assertEquals("지워질 메모", saved().get(0).getContent());

        mActivity.findViewById(R.id.restoreButton).performClick();
        ListView files = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        // Clicking the radio button picks the file, which sets the path that restore will read.
        row(files, 0).findViewById(R.id.radioBtn).performClick();
        clickOk();
        List<Note> notes = saved();
        assertEquals(2, notes.size());
        assertEquals("새 메모", notes.get(0).getContent());
        assertEquals("2020-01-01", notes.get(1).getRegDate());
        assertEquals("새 메모", shownContent(0));
        assertEquals(2, mListView.getCount());
    }
}
