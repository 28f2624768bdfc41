/*
 * Stores and reads shopping-cart rows in the SQLite table Cart through a Room database and exposes
 * every operation as a suspending call that takes a Continuation. Each product row holds a few
 * cart columns plus an embedded ProductEntity whose nested objects and lists are turned into
 * strings by a set of converters on insert and turned back on read. The same converter instances
 * serve both the insert binder and getCartProducts, so the two directions stay symmetric. Writes
 * run through CoroutinesRoom.execute in a transaction on reusable compiled statements, while reads
 * use pooled RoomSQLiteQuery objects that are released after the cursor closes.
 */
package ru.torrodex.motherapp.room.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import ru.torrodex.motherapp.room.listconverters.BenefitsListConverter;
import ru.torrodex.motherapp.room.listconverters.CharacteristicsListConverter;
import ru.torrodex.motherapp.room.listconverters.ColorsProductListConverter;
import ru.torrodex.motherapp.room.listconverters.CompositionPartListConverter;
import ru.torrodex.motherapp.room.listconverters.IntegerListConverter;
import ru.torrodex.motherapp.room.listconverters.LaundryListConverter;
import ru.torrodex.motherapp.room.listconverters.ModelFilterListConverter;
import ru.torrodex.motherapp.room.listconverters.StringListConverter;
import ru.torrodex.motherapp.room.objectconverters.BrandConverter;
import ru.torrodex.motherapp.room.objectconverters.ImageLinkConverter;
import ru.torrodex.motherapp.room.objectconverters.ModelTextsConverter;
import ru.torrodex.motherapp.room.objectconverters.ReviewConverter;
import ru.torrodex.motherapp.room.entites.CartProductEntity;
import ru.torrodex.motherapp.room.entites.ProductEntity;

/**
 * DAO for the Cart table; an instance is bound to one RoomDatabase for its whole life and builds
 * all its statements in the constructor.
 */
public final class CartDaoImpl implements CartDao {
  private final RoomDatabase __db;

  /**
   * Binds a CartProductEntity into the INSERT OR IGNORE statement; used only by insertCartProduct.
   */
  private final EntityInsertionAdapter<CartProductEntity> __insertionAdapterOfCartProductEntity;

  /**
   * Converter fields are created once per DAO and shared by the insert binder (toJson) and the row
   * reader (fromJson); a converter change affects both directions.
   */
  private final ModelTextsConverter __modelTextsConverter = new ModelTextsConverter();

  private final ReviewConverter __reviewConverter = new ReviewConverter();

  private final BenefitsListConverter __benefitsListConverter = new BenefitsListConverter();

  private final CharacteristicsListConverter __characteristicsListConverter = new CharacteristicsListConverter();

  private final BrandConverter __brandConverter = new BrandConverter();

  private final ImageLinkConverter __imageLinkConverter = new ImageLinkConverter();

  private final ColorsProductListConverter __colorsProductListConverter = new ColorsProductListConverter();

  private final ModelFilterListConverter __modelFilterListConverter = new ModelFilterListConverter();

  private final StringListConverter __stringListConverter = new StringListConverter();

  private final LaundryListConverter __laundryListConverter = new LaundryListConverter();

  private final CompositionPartListConverter __compositionPartListConverter = new CompositionPartListConverter();

  private final IntegerListConverter __integerListConverter = new IntegerListConverter();

  /**
   * Compiled statements that are reused across calls; each caller must acquire before binding and
   * release after executing.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteCartItem;

  private final SharedSQLiteStatement __preparedStmtOfClearCart;

  private final SharedSQLiteStatement __preparedStmtOfUpdateItemQuantity;

  public CartDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCartProductEntity = new EntityInsertionAdapter<CartProductEntity>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes the parameter indices used in bind: 1 to 6 are the cart's own
        // fields and 7 to 25 the embedded product's fields. nullif(?, 0) stores an id of 0 as
        // NULL, so an entity left at id 0 is not written with the literal id 0. OR IGNORE skips a
        // row that breaks a table constraint instead of failing, and Android then reports -1 as
        // the returned row id.
        return "INSERT OR IGNORE INTO `Cart` (`id`,`idVendor`,`size`,`isInStock`,`parentModelId`,`count_in_cart`,`insId`,`itemId`,`texts`,`price`,`review`,`benefits`,`characteristics`,`brand`,`mainImage`,`colorsList`,`url`,`name`,`filters`,`promoPrice`,`images`,`laundry`,`parts`,`notes`,`sizeUrl`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final CartProductEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getIdVendor() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIdVendor());
        }
        if (value.getSize() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSize());
        }
        // A Boolean is stored as an integer: true becomes 1, false 0, and null stays NULL, which
        // getCartProducts reverses.
        final Integer _tmp;
        if (value.isInStock() == null) {
          _tmp = null;
        } else {
          _tmp = value.isInStock() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        if (value.getParentModelId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getParentModelId());
        }
        // count is a primitive and is always bound, so count_in_cart is never NULL after an
        // insert.
        stmt.bindLong(6, value.getCount());
        final ProductEntity _tmpProductEntity = value.getProductEntity();
        // With no embedded product, every product column from 7 to 25 is bound as NULL, which is
        // exactly the state the reader treats as a null product.
        if (_tmpProductEntity != null) {
          stmt.bindLong(7, _tmpProductEntity.getInsId());
          if (_tmpProductEntity.getItemId() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindLong(8, _tmpProductEntity.getItemId());
          }
          // Complex fields are stored as the converter's string output; a null string from the
          // converter becomes a NULL column.
          final String _tmp_1 = __modelTextsConverter.toJson(_tmpProductEntity.getTexts());
          if (_tmp_1 == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmp_1);
          }
          if (_tmpProductEntity.getPrice() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindLong(10, _tmpProductEntity.getPrice());
          }
          final String _tmp_2 = __reviewConverter.toJson(_tmpProductEntity.getReview());
          if (_tmp_2 == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmp_2);
          }
          final String _tmp_3 = __benefitsListConverter.toJson(_tmpProductEntity.getBenefits());
          if (_tmp_3 == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmp_3);
          }
          final String _tmp_4 = __characteristicsListConverter.toJson(_tmpProductEntity.getCharacteristics());
          if (_tmp_4 == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmp_4);
          }
          final String _tmp_5 = __brandConverter.toJson(_tmpProductEntity.getBrand());
          if (_tmp_5 == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmp_5);
          }
          final String _tmp_6 = __imageLinkConverter.toJson(_tmpProductEntity.getMainImage());
          if (_tmp_6 == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmp_6);
          }
          final String _tmp_7 = __colorsProductListConverter.toJson(_tmpProductEntity.getColorsList());
          if (_tmp_7 == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmp_7);
          }
          if (_tmpProductEntity.getUrl() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmpProductEntity.getUrl());
          }
          if (_tmpProductEntity.getName() == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpProductEntity.getName());
          }
          final String _tmp_8 = __modelFilterListConverter.toJson(_tmpProductEntity.getFilters());
          if (_tmp_8 == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmp_8);
          }
          if (_tmpProductEntity.getPromoPrice() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindLong(20, _tmpProductEntity.getPromoPrice());
          }
          final String _tmp_9 = __stringListConverter.toJson(_tmpProductEntity.getImages());
          if (_tmp_9 == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmp_9);
          }
          final String _tmp_10 = __laundryListConverter.toJson(_tmpProductEntity.getLaundry());
          if (_tmp_10 == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmp_10);
          }
          final String _tmp_11 = __compositionPartListConverter.toJson(_tmpProductEntity.getParts());
          if (_tmp_11 == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmp_11);
          }
          final String _tmp_12 = __integerListConverter.toJson(_tmpProductEntity.getNotes());
          if (_tmp_12 == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmp_12);
          }
          if (_tmpProductEntity.getSizeUrl() == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmpProductEntity.getSizeUrl());
          }
        } else {
          // All nineteen product parameters must be cleared here; skipping one would leave a value
          // from an earlier bind on the reused statement.
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
        }
      }
    };
    // Deletes only rows where both itemId and idVendor match; binding NULL for either matches
    // nothing, because a comparison with NULL is never true in SQL.
    this.__preparedStmtOfDeleteCartItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Cart WHERE itemId = ? AND idVendor = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Cart WHERE itemId = ?";
        return _query;
      }
    };
    // Empties the whole Cart table.
    this.__preparedStmtOfClearCart = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Cart";
        return _query;
      }
    };
    // Adds the bound delta to the stored quantity in SQL, so the change does not depend on a value
    // read earlier. A delta of -1 on a stored 3 leaves 2.
    this.__preparedStmtOfUpdateItemQuantity = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Cart SET count_in_cart = count_in_cart + ? WHERE itemId = ? AND idVendor = ?";
        return _query;
      }
    };
  }

  /**
   * The default body receives this DAO, so any DAO calls it makes run in the same database
   * transaction and commit or roll back together.
   */
  @Override
  public Object deleteCartProduct(final CartProductEntity cartProductEntity,
      final Continuation<? super Unit> continuation) {
    // Runs the interface's default implementation inside a transaction.
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> transactionContinuation) {
        return CartDao.DefaultImpls.deleteCartProduct(CartDaoImpl.this, cartProductEntity, transactionContinuation);
      }
    }, continuation);
  }

  /**
   * Delegates to the interface default inside a transaction, so the reads it makes see one
   * consistent state of the table.
   */
  @Override
  public Object getCartProductCount(final CartProductEntity cartProductEntity,
      final Continuation<? super Integer> continuation) {
    // Runs the interface's default implementation inside a transaction.
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Integer>, Object>() {
      @Override
      public Object invoke(Continuation<? super Integer> transactionContinuation) {
        return CartDao.DefaultImpls.getCartProductCount(CartDaoImpl.this, cartProductEntity, transactionContinuation);
      }
    }, continuation);
  }

  @Override
  public Object insertCartProduct(final CartProductEntity cartProductEntity,
      final Continuation<? super Long> continuation) {
    // The true flag runs the Callable as a write in a transaction; the caller suspends until it
    // finishes and gets the new row id.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // setTransactionSuccessful is reached only if the insert does not throw; otherwise
          // endTransaction rolls the insert back.
          final Long _result = __insertionAdapterOfCartProductEntity.insertAndReturnId(cartProductEntity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteCartItem(final Long itemId, final String vendorId,
      final Continuation<? super Unit> continuation) {
    // Removes one product and vendor pair from the cart; nothing happens when no row matches.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Parameters are bound before the transaction starts; the statement is given back in
        // finally so a failed delete does not keep it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCartItem.acquire();
        if (itemId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindLong(1, itemId);
        }
        if (vendorId == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, vendorId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteCartItem.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Deletes every cart row in one transaction and returns Unit when done.
   */
  @Override
  public Object clearCart(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearCart.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClearCart.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Returns every cart row in table order; an empty table gives an empty list, never null.
   */
  @Override
  public Object getCartProducts(final Continuation<? super List<CartProductEntity>> continuation) {
    final String _sql = "SELECT * FROM Cart";
    // Pooled query with no arguments, acquired on the caller's thread and released in the finally
    // block after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<CartProductEntity>>() {
      @Override
      public List<CartProductEntity> call() throws Exception {
        // The false flag runs the query without opening a transaction.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop; a missing column throws
          // instead of reading the wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdVendor = CursorUtil.getColumnIndexOrThrow(_cursor, "idVendor");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfIsInStock = CursorUtil.getColumnIndexOrThrow(_cursor, "isInStock");
          final int _cursorIndexOfParentModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentModelId");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count_in_cart");
          final int _cursorIndexOfInsId = CursorUtil.getColumnIndexOrThrow(_cursor, "insId");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          final int _cursorIndexOfTexts = CursorUtil.getColumnIndexOrThrow(_cursor, "texts");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfReview = CursorUtil.getColumnIndexOrThrow(_cursor, "review");
          final int _cursorIndexOfBenefits = CursorUtil.getColumnIndexOrThrow(_cursor, "benefits");
          final int _cursorIndexOfCharacteristics = CursorUtil.getColumnIndexOrThrow(_cursor, "characteristics");
          final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
          final int _cursorIndexOfMainImage = CursorUtil.getColumnIndexOrThrow(_cursor, "mainImage");
          final int _cursorIndexOfColorsList = CursorUtil.getColumnIndexOrThrow(_cursor, "colorsList");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfFilters = CursorUtil.getColumnIndexOrThrow(_cursor, "filters");
          final int _cursorIndexOfPromoPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "promoPrice");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfLaundry = CursorUtil.getColumnIndexOrThrow(_cursor, "laundry");
          final int _cursorIndexOfParts = CursorUtil.getColumnIndexOrThrow(_cursor, "parts");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfSizeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeUrl");
          final List<CartProductEntity> _result = new ArrayList<CartProductEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CartProductEntity _item;
            final ProductEntity _tmpProductEntity;
            // The embedded product is null only when all of its columns are null.
            if (! (_cursor.isNull(_cursorIndexOfInsId) && _cursor.isNull(_cursorIndexOfItemId) && _cursor.isNull(_cursorIndexOfTexts) && _cursor.isNull(_cursorIndexOfPrice) && _cursor.isNull(_cursorIndexOfReview) && _cursor.isNull(_cursorIndexOfBenefits) && _cursor.isNull(_cursorIndexOfCharacteristics) && _cursor.isNull(_cursorIndexOfBrand) && _cursor.isNull(_cursorIndexOfMainImage) && _cursor.isNull(_cursorIndexOfColorsList) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfFilters) && _cursor.isNull(_cursorIndexOfPromoPrice) && _cursor.isNull(_cursorIndexOfImages) && _cursor.isNull(_cursorIndexOfLaundry) && _cursor.isNull(_cursorIndexOfParts) && _cursor.isNull(_cursorIndexOfNotes) && _cursor.isNull(_cursorIndexOfSizeUrl))) {
              // A product object is built as soon as any one of its columns is non-null, even if
              // the others are NULL.
              _tmpProductEntity = new ProductEntity();
              _tmpProductEntity.setInsId(_cursor.getInt(_cursorIndexOfInsId));
              final Long _tmpItemId;
              if (_cursor.isNull(_cursorIndexOfItemId)) {
                _tmpItemId = null;
              } else {
                _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
              }
              _tmpProductEntity.setItemId(_tmpItemId);
              final String _tmp;
              // String columns read NULL as a null string, which is passed straight to the
              // converter's fromJson.
              _tmp = _cursor.getString(_cursorIndexOfTexts);
              _tmpProductEntity.setTexts(__modelTextsConverter.fromJson(_tmp));
              final Long _tmpPrice;
              if (_cursor.isNull(_cursorIndexOfPrice)) {
                _tmpPrice = null;
              } else {
                _tmpPrice = _cursor.getLong(_cursorIndexOfPrice);
              }
              _tmpProductEntity.setPrice(_tmpPrice);
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfReview);
              _tmpProductEntity.setReview(__reviewConverter.fromJson(_tmp_1));
              final String _tmp_2;
              _tmp_2 = _cursor.getString(_cursorIndexOfBenefits);
              _tmpProductEntity.setBenefits(__benefitsListConverter.fromJson(_tmp_2));
              final String _tmp_3;
              _tmp_3 = _cursor.getString(_cursorIndexOfCharacteristics);
              _tmpProductEntity.setCharacteristics(__characteristicsListConverter.fromJson(_tmp_3));
              final String _tmp_4;
              _tmp_4 = _cursor.getString(_cursorIndexOfBrand);
              _tmpProductEntity.setBrand(__brandConverter.fromJson(_tmp_4));
              final String _tmp_5;
              _tmp_5 = _cursor.getString(_cursorIndexOfMainImage);
              _tmpProductEntity.setMainImage(__imageLinkConverter.fromJson(_tmp_5));
              final String _tmp_6;
              _tmp_6 = _cursor.getString(_cursorIndexOfColorsList);
              _tmpProductEntity.setColorsList(__colorsProductListConverter.fromJson(_tmp_6));
              _tmpProductEntity.setUrl(_cursor.getString(_cursorIndexOfUrl));
              _tmpProductEntity.setName(_cursor.getString(_cursorIndexOfName));
              final String _tmp_7;
              _tmp_7 = _cursor.getString(_cursorIndexOfFilters);
              _tmpProductEntity.setFilters(__modelFilterListConverter.fromJson(_tmp_7));
              final Long _tmpPromoPrice;
              if (_cursor.isNull(_cursorIndexOfPromoPrice)) {
                _tmpPromoPrice = null;
              } else {
                _tmpPromoPrice = _cursor.getLong(_cursorIndexOfPromoPrice);
              }
              _tmpProductEntity.setPromoPrice(_tmpPromoPrice);
              final String _tmp_8;
              _tmp_8 = _cursor.getString(_cursorIndexOfImages);
              _tmpProductEntity.setImages(__stringListConverter.fromJson(_tmp_8));
              final String _tmp_9;
              _tmp_9 = _cursor.getString(_cursorIndexOfLaundry);
              _tmpProductEntity.setLaundry(__laundryListConverter.fromJson(_tmp_9));
              final String _tmp_10;
              _tmp_10 = _cursor.getString(_cursorIndexOfParts);
              _tmpProductEntity.setParts(__compositionPartListConverter.fromJson(_tmp_10));
              final String _tmp_11;
              _tmp_11 = _cursor.getString(_cursorIndexOfNotes);
              _tmpProductEntity.setNotes(__integerListConverter.fromJson(_tmp_11));
              _tmpProductEntity.setSizeUrl(_cursor.getString(_cursorIndexOfSizeUrl));
            } else {
              _tmpProductEntity = null;
            }
            // The product, possibly null, goes into the constructor; the cart's own fields are
            // then set from their columns.
            _item = new CartProductEntity(_tmpProductEntity);
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setIdVendor(_cursor.getString(_cursorIndexOfIdVendor));
            _item.setSize(_cursor.getString(_cursorIndexOfSize));
            // isInStock reads NULL as null, 0 as false and any other number as true, so a stored 2
            // also becomes true.
            final Integer _tmp_12;
            if (_cursor.isNull(_cursorIndexOfIsInStock)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getInt(_cursorIndexOfIsInStock);
            }
            final Boolean _tmpIsInStock;
            if (_tmp_12 == null) {
              _tmpIsInStock = null;
            } else {
              _tmpIsInStock = _tmp_12 != 0;
            }
            _item.setInStock(_tmpIsInStock);
            _item.setParentModelId(_cursor.getString(_cursorIndexOfParentModelId));
            // The quantity is read as a primitive int and set on every row.
            _item.setCount(_cursor.getInt(_cursorIndexOfCount));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Changes the quantity of an existing row by count, which may be negative; no row is created
   * when none matches.
   */
  @Override
  public Object adjustCartQuantity(final Long itemId, final String idVendor, final int count,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateItemQuantity.acquire();
        // The delta takes index 1 because it appears in the SET clause before the two WHERE
        // placeholders.
        _stmt.bindLong(1, count);
        // A null itemId or idVendor is bound as NULL, and the WHERE clause then matches no row.
        if (itemId == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindLong(2, itemId);
        }
        if (idVendor == null) {
          _stmt.bindNull(3);
        } else {
          _stmt.bindString(3, idVendor);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateItemQuantity.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Reads the stored quantity of one item and vendor pair.
   */
  @Override
  public Object getCartItemQuantity(final Long itemId, final String idVendor,
      final Continuation<? super Integer> continuation) {
    final String _sql = "SELECT count_in_cart FROM Cart WHERE itemId = ? AND idVendor = ?";
    // Arguments are bound on the caller's thread before the query is handed to the executor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (itemId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, itemId);
    }
    if (idVendor == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, idVendor);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // Only the first matching row is read; no row or a NULL count_in_cart both give null.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
