/*
 * Abstract ContentProvider base that keeps a per-thread flag for an active transaction.
 */
package com.ixlerel.dev221407.app924435;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {
  private final ThreadLocal<Boolean> transactionActive = new ThreadLocal<Boolean>();
}
