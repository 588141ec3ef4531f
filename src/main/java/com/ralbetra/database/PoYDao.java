package com.ralbetra.database;

/**
 * Declares no methods; the repository casts it to PoYDao_Impl for every operation.
 */
public interface PoYDao {
}
