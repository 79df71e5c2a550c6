/*
 * Opens the SQLite database through an ORMLite connection source and hands out DAOs for entity
 * classes. On first creation it makes the HttpCacheEntity table, and on every upgrade it drops and
 * recreates that table, so cached rows are lost. Both SQLite callbacks first install the
 * callback's database as the connection source's special connection, so that ORMLite table work
 * runs on that database, and remove it afterwards.
 */
package com.framework.net.db.dbutils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.framework.net.db.domain.HttpCacheEntity;
import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.android.DatabaseTableConfigUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.DatabaseConnection;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DatabaseHelper extends SQLiteOpenHelper {
  /**
   * Built in the constructor, so getDao and the table operations work as soon as the helper
   * exists.
   */
  protected AndroidConnectionSource connectionSource;

  public DatabaseHelper(Context paramContext, String paramString, SQLiteDatabase.CursorFactory paramCursorFactory, int paramInt) {
    super(paramContext, paramString, paramCursorFactory, paramInt);
    this.connectionSource = new AndroidConnectionSource(this);
  }

  public void close() {
    super.close();
  }

  public <D extends Dao<T, ?>, T> D getDao(Class<T> paramClass)
          throws SQLException {
    // DaoManager caches DAOs per connection source and class, so repeated calls return the same
    // instance and a new DAO is built only on a miss.
    Dao localObject = DaoManager.lookupDao(this.connectionSource, paramClass);
    if (localObject == null) {
      // A table config read from the class's annotations is preferred; when none can be built, the
      // DAO is configured from the class itself.
      DatabaseTableConfig config = DatabaseTableConfigUtil.fromClass(this.connectionSource, paramClass);
      if (config == null) {
        localObject = DaoManager.createDao(this.connectionSource, paramClass);
      } else {
        localObject = DaoManager.createDao(this.connectionSource, config);
      }
    }
    // The cast is unchecked, so asking for a D that doesn't match the DAO type fails with
    // ClassCastException at the caller.
    return (D) localObject;
  }

  public void onCreate(SQLiteDatabase paramSQLiteDatabase) {
    DatabaseConnection special = this.connectionSource.getSpecialConnection();
    // True only when this call installed the special connection, so the finally block clears only
    // what it saved and leaves an outer caller's connection in place.
    boolean bool = false;
    if (special == null) {
      special = new AndroidDatabaseConnection(paramSQLiteDatabase, true);
      bool = true;
      try {
        this.connectionSource.saveSpecialConnection(special);
      } catch (SQLException e) {
        throw new IllegalStateException("Could not save special connection", e);
      }
    }
    try {
      onCreate();
    } catch (DBNotInitializeException localDBNotInitializeException) {
      Log.e(DatabaseHelper.class.getName(), "DBNotInitializeException", localDBNotInitializeException);
      throw new IllegalStateException("Can't create database", localDBNotInitializeException);
    } finally {
      if (bool) {
        this.connectionSource.clearSpecialConnection(special);
      }
    }
  }

  public final void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int paramInt1, int paramInt2) {
    DatabaseConnection special = this.connectionSource.getSpecialConnection();
    boolean bool = false;
    if (special == null) {
      special = new AndroidDatabaseConnection(paramSQLiteDatabase, true);
      bool = true;
      try {
        this.connectionSource.saveSpecialConnection(special);
      } catch (SQLException e) {
        throw new IllegalStateException("Could not save special connection", e);
      }
    }
    try {
      onUpgrade(paramInt1, paramInt2);
    } catch (DBNotInitializeException localDBNotInitializeException) {
      // Here this exception is only logged, whereas onCreate rethrows it.
      Log.e(DatabaseHelper.class.getName(), "DBNotInitializeException", localDBNotInitializeException);
    } finally {
      if (bool) {
        this.connectionSource.clearSpecialConnection(special);
      }
    }
  }

  private void onCreate()
          throws DBNotInitializeException {
    try {
      Log.i(DatabaseHelper.class.getName(), "onCreate");
      TableUtils.createTable(this.connectionSource, HttpCacheEntity.class);
      return;
    } catch (SQLException localSQLException) {
      Log.e(DatabaseHelper.class.getName(), "Can't create database", localSQLException);
    }
    // Reached only when createTable threw, turning the SQLException into the checked
    // DBNotInitializeException.
    throw new DBNotInitializeException("Can't create database");
  }

  private void onUpgrade(int paramInt1, int paramInt2)
          throws DBNotInitializeException {
    Log.i(DatabaseHelper.class.getName(), "onUpgrade");
    // Every upgrade drops and recreates the cache table whatever the version numbers are; they are
    // not used.
    clearAllData(HttpCacheEntity.class);
  }

  public void clearAllData(Class<?> paramClass) {
    try {
      // ignoreErrors is true, so dropping a missing table doesn't fail. onCreate then recreates
      // the HttpCacheEntity table whatever class was dropped, and any error becomes an
      // IllegalStateException.
      TableUtils.dropTable(this.connectionSource, paramClass, true);
      onCreate();
      return;
    } catch (Exception localException) {
      localException.printStackTrace();
      throw new IllegalStateException("Can't recreate table", localException);
    }
  }
}
