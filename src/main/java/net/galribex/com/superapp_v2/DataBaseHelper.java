package net.galribex.com.superapp_v2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DataBaseHelper  extends SQLiteOpenHelper {
  //The Android's default system path of your application database; the constructor takes it from
  // the context, the folder where the helper's own connection opens DB_NAME.
  private static String DB_PATH = "/data/data/net.galribex.com.superapp_512/databases/";
  /**
   * The bundled asset is read under FILE_NAME and written to DB_PATH plus DB_NAME, so both names
   * must stay in step.
   */
  private static String FILE_NAME = "topic.db";
  private static String DB_NAME = "topic.db";// Database name
  private SQLiteDatabase myDataBase;
  // Context of the application using the database.
  private final Context myContext;
  /**
   * Constructor Takes and keeps a reference of the passed context
   * in order to access to the application assets
   * and resources.
   * @param context
   */
  public DataBaseHelper(Context context) {

    // Version 1 with empty onCreate and onUpgrade: the schema comes only from the copied asset,
    // and raising this number runs no migration.
    super(context, DB_NAME, null, 1);
    this.myContext = context;
    DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";

  }

  @Override
  public void onCreate(SQLiteDatabase dbx) {

  }

  @Override
  public void onUpgrade(SQLiteDatabase dbx, int oldVersion, int newVersion) {

  }

    /*
 * Creates an empty database on the system and rewrites it with your own database
  */
  public void createDataBase() throws IOException {

    // Copying happens only when no readable database file sits at DB_PATH, so an existing file is
    // never overwritten by a newer asset.
    boolean dbExist = checkDataBase();

    if (dbExist){
      // database already exists, nothing to copy
        Log.d("ElmDebug", "No Coping");

    } else {

      //By calling this method and empty database will be created into the default system path of your application so we are gonna be able to overwrite
        // that database with your database.
      this.getReadableDatabase();

      // getReadableDatabase above creates the databases directory and an empty file first, so the
      // FileOutputStream in copyDataBase has a folder to write into. That connection is closed
      // before the copy, so that the next one opens the copied file.
      this.close();
      try {
          Log.d("ElmDebug", "Coping DB..");
        copyDataBase();
          Log.d("ElmDebug", "END Coping");
      } catch (IOException e) {

        // The IOException becomes an Error, which callers catching only IOException or Exception
        // will not catch.
        throw new Error("Error copying database");

      }
    }

  }

  public  int getProfilesCount() {
    // The count is the number of rows in topic, found by stepping a cursor over every row.
    String countQuery = "SELECT  * FROM topic";
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor = db.rawQuery(countQuery, null);
    int cnt = cursor.getCount();
    cursor.close();
    return cnt;
  }
  /*
 * Check if the database already exist to avoid  re-copying
the file each time you open the application.
   */
  private boolean checkDataBase() {

    SQLiteDatabase checkDB = null;
    try
    {
      // Any failure to open, including a missing or corrupt file, counts as "not there" and leads
      // to a fresh copy.
      checkDB = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,SQLiteDatabase.OPEN_READONLY);
    }
    catch(SQLiteException e)
    {
      //database does't exist yet.
    }

    if(checkDB != null){

      checkDB.close();

    }

    // The database is opened only to test that it exists and is closed straight away.
    return checkDB != null;

  }
  /*
 * Copies your database from your local assets-folder to the just created empty database in the
system folder, from where it can be accessed and handled.
This is done by transferring bytestream.
   */
  private void copyDataBase() throws IOException {

    //Open your local db as the input stream
    InputStream myInput = myContext.getAssets().open(FILE_NAME);


    // Path to the just created empty db
    String outFileName = DB_PATH+DB_NAME;

    //Open the empty db as the output stream
    OutputStream myOutput = new FileOutputStream(outFileName);

    //transfer bytes from the inputfile to the outputfile
    byte[] buffer = new byte[1024];
    int length;
    // read returns -1 at end of stream, which ends the loop; a zero-length asset leaves an empty
    // file.
    while ((length = myInput .read(buffer))>0){
      myOutput.write(buffer, 0, length);
    }

    //Close the streams
    myOutput.flush();
    // The streams are closed only on the success path; an exception during the copy leaves both
    // open.
    myOutput.close();
    myInput .close();

  }

    public void openDataBase() throws SQLException {

        //Open the database
        String myPath = DB_PATH + DB_NAME;
        // myDataBase is opened read-only and kept separately from the helper's own connection, so
        // close() below must release both.
        myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);

    }

    @Override
    public synchronized void close() {

        if(myDataBase != null)
            myDataBase.close();

        super.close();

    }

    public ArrayList getAllrecord() {
        ArrayList<Listitem> Items = new ArrayList<>();
        String sql = "select * from topic ORDER BY id asc";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( sql, null );
        // When there are no rows, moveToFirst leaves the cursor after the last row and the loop
        // adds nothing.
        res.moveToFirst();

        while(res.isAfterLast() == false){
            Items.add(new Listitem(res.getString(res.getColumnIndex("title")),
                    res.getString(res.getColumnIndex("detail")),
                    res.getString(res.getColumnIndex("photo")),
                    res.getString(res.getColumnIndex("favorite"))
            ));
            res.moveToNext();
        }
        res.close();
        return Items;
    }

    public ArrayList getFilterrecord(String Quer) {
        ArrayList<Listitem> Items = new ArrayList<>();
        String sql = "select * from topic where title Like ? ORDER BY id asc";
        SQLiteDatabase db = this.getReadableDatabase();
        // The search text goes in as a bound argument and is wrapped in % for a substring match,
        // so "cat" matches "Concatenate"; % or _ typed by the user still act as wildcards.
        Cursor res =  db.rawQuery( sql, new String[]{"%"+Quer+"%"} );
        res.moveToFirst();

        while(res.isAfterLast() == false){
            Items.add(new Listitem(res.getString(res.getColumnIndex("title")),
                    res.getString(res.getColumnIndex("detail")),
                    res.getString(res.getColumnIndex("photo")),
                    res.getString(res.getColumnIndex("favorite"))
            ));
            res.moveToNext();
        }
        res.close();
        return Items;
    }

    public void addRow(Listitem lstitem) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("title", lstitem.getTitles());
        values.put("photo", lstitem.getimage());
        values.put("detail", lstitem.getDescription());
        // favorite is not set here, so a new row keeps the column default, which getView does not
        // show as "1".
        db.insert("topic", null, values);
        // Closing here also shuts the helper's shared connection; the next getReadableDatabase or
        // getWritableDatabase call reopens it.
        db.close(); // Closing database connection
    }

    public void updaterow(String title) {
        // Every row with this exact title is marked favorite; nothing ever sets it back.
        String update_sql = "update topic set favorite = '1' where title = ? ";
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(update_sql, new Object[]{title});
    }

    public void Clear_db() {
        String delete_sql = "Delete From topic";
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(delete_sql);
    }

}
