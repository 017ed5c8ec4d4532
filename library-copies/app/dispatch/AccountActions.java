// Branches and members of src/main/java/app/dispatch/AccountActions.java that redo a library's internals (R8 merged
// them into the app class). No app caller reaches them and the real library does this work,
// so they are kept here verbatim, out of the build.

// first-commit lines 90-93
               z5.c_2,
               y0_2,
               pa.m_2,
               com.google.android.gms.internal.location.n_2,

// first-commit lines 102-121
    @Override
    public pa.k a() {
        return (pa.k) this.primary;
    }


    @Override
    public boolean b() {
        return true;
    }

    /**
     * c() passes null to d on the object held in secondary, which must be a qb.h_2 or the cast
     * throws.
     */
    @Override
    public void c() {
        ((qb.h_2) this.secondary).d(null);
    }

    /**
     * Has an empty body, so calling it changes neither primary nor secondary.
     */
    @Override
    public void cancel() {
    }


// first-commit lines 158-197
  @Override
  public Object save(SaverScope saverScope, Object o) {
    // save and restore split the work across the two fields: save calls primary's invoke with both
    // the scope and the value, and restore calls secondary's invoke with the stored value alone.
    return ((kn.e)primary).invoke(saverScope,o);
  }

  @Override
  public Object restore(Object o) {
    return ((kn.c_2)secondary).invoke(o);
  }

  /**
   * Each constructor records a kind number and puts the objects for one role in primary and
   * secondary. The methods below cast those fields to the types their role expects without
   * checking kind, so calling a member from another role ends in a ClassCastException.
   */
  public AccountActions()
  {
    kind = 21;
    new ReentrantLock();
    primary = new ConcurrentHashMap();
    secondary = new ReferenceQueue();
  }

  @Override
  public l4_2 apply()
  {
    // Passes secondary as the argument to o on primary, so both fields must hold the expected
    // types for this role.
    return ((androidx.compose.ui.layout.h1_2) primary).o(secondary);
  }

  @Override
  public boolean resume(j5_2 dispatchedTick)
  {
    // Returns true for every dispatchedTick, including null, without reading it.
    return true;
  }

  public AccountActions(ge.b_2 image)
  {
    // Only primary is set here; the pattern-scoring methods below read it as the image through a
    // ge.b_2 cast.
    kind = 2;
    primary = image;
  }

  public AccountActions(BillingManager billingManager, TransactionCallback callback, TransactionHandler handler)

// first-commit lines 204-502
  public AccountActions(WorkDatabase_Impl workDatabase_Impl,int key) {
    // The switch keeps one database in primary and varies only the second argument to c_2: key 5
    // gives 1, key 6 gives 3, and 0 or any other key gives 0. For example, key 9 falls to the
    // default branch and builds c_2 with 0, but kind still stores 9.
    this.kind = key;
    switch (key) {
      case 5 :
        this.primary = workDatabase_Impl;
        this.secondary = new androidx.work.impl.model.c_2(workDatabase_Impl,1);
        break;
      case 6 :
        this.primary = workDatabase_Impl;
        this.secondary = new androidx.work.impl.model.c_2(workDatabase_Impl,3);
        break;
      case 0 :
      default:
        this.primary = workDatabase_Impl;
        this.secondary = new androidx.work.impl.model.c_2(workDatabase_Impl,0);
        break;
    }
  }

  @Override
  public void insert(androidx.work.impl.model.r_2 workSpec)
  {
      androidx.room.RoomDatabase database = (WorkDatabase_Impl) this.primary;
      database.assertNotSuspendingTransaction();
      // If the inner insert throws, setTransactionSuccessful is skipped and endTransaction in the
      // finally block ends the transaction without committing, so a failed call leaves no partial
      // row.
      database.beginTransaction();
      try {
          ((androidx.work.impl.model.c_2) this.secondary).insert(workSpec);
          database.setTransactionSuccessful();
      } finally {
          database.endTransaction();
      }
  }

  @Override
  public void insertDependency( androidx.work.impl.model.a_2 dependency ) {
      androidx.room.RoomDatabase database = (WorkDatabase_Impl) this.primary;
      database.assertNotSuspendingTransaction();
      // Same commit rule as insert: only reaching setTransactionSuccessful keeps the dependency
      // row.
      database.beginTransaction();
      try {
          ((androidx.work.impl.model.c_2) this.secondary).insert(dependency);
          database.setTransactionSuccessful();
      } finally {
          database.endTransaction();
      }
  }

  @Override
  public void insertPreference( androidx.work.impl.model.d_2 pref ) {
      androidx.room.RoomDatabase database = (WorkDatabase_Impl) this.primary;
      database.assertNotSuspendingTransaction();
      database.beginTransaction();
      try {
          ((androidx.work.impl.model.c_2) this.secondary).insert(pref);
          database.setTransactionSuccessful();
      } finally {
          database.endTransaction();
      }
  }

  @Override
  public List getWorkSpecIdsWithName( String name )
  {
    String _sql = "SELECT work_spec_id FROM workname WHERE name=?";
    // The statement is acquired with one argument slot and bound at index 1, because SQLite
    // parameters count from 1. Both the cursor and the statement are released in the finally
    // block, even when reading throws.
    androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex,name);
    androidx.room.RoomDatabase database = (WorkDatabase_Impl) this.primary;
    database.assertNotSuspendingTransaction();
    android.database.Cursor _cursor = androidx.room.util.DBUtil.query(database,_statement,false,null);
    try {
      // The list is sized from the cursor count and filled from column 0; a name with no rows
      // yields an empty list, not null.
      java.util.ArrayList<String> _result = new java.util.ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads the dependency table in the reverse direction from getPrerequisites, returning the
   * work_spec_id of every row that names the given id as its prerequisite.
   */
  @Override
  public List getDependentWorkIds(String prerequisiteId)
  {
    String _sql = "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?";
    androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex,prerequisiteId);
    androidx.room.RoomDatabase database = (WorkDatabase_Impl) this.primary;
    database.assertNotSuspendingTransaction();
    android.database.Cursor _cursor = androidx.room.util.DBUtil.query(database,_statement,false,null);
    try {
      java.util.ArrayList<String> _result = new java.util.ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List getNamesForWorkSpecId( String workSpecId )
  {
    String _sql = "SELECT name FROM workname WHERE work_spec_id=?";
    androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex,workSpecId);
    androidx.room.RoomDatabase database = (WorkDatabase_Impl) this.primary;
    database.assertNotSuspendingTransaction();
    android.database.Cursor _cursor = androidx.room.util.DBUtil.query(database,_statement,false,null);
    try {
      java.util.ArrayList<String> _result = new java.util.ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List getPrerequisites( String workSpecId )
  {
    String _sql = "SELECT prerequisite_id FROM dependency WHERE work_spec_id=?";
    androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex,workSpecId);
    androidx.room.RoomDatabase database = (WorkDatabase_Impl) this.primary;
    database.assertNotSuspendingTransaction();
    android.database.Cursor _cursor = androidx.room.util.DBUtil.query(database,_statement,false,null);
    try {
      java.util.ArrayList<String> _result = new java.util.ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns null both when no row has the key and when the stored long_value is NULL, so callers
   * cannot tell those two cases apart.
   */
  @Override
  public Long getLongValue(String key)
  {
    Long _result;
    String _sql = "SELECT long_value FROM Preference where `key`=?";
    androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex,key);
    androidx.room.RoomDatabase database = (WorkDatabase_Impl) this.primary;
    database.assertNotSuspendingTransaction();
    android.database.Cursor _cursor = androidx.room.util.DBUtil.query(database,_statement,false,null);
    try {
      if(_cursor.moveToFirst()) {
        final Long _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public v0_2 getObservableLongValue( String key )
  {
    String _sql = "SELECT long_value FROM Preference where `key`=?";
    androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex,key);
    // The live data is registered on the Preference table and given g0_2 built with this
    // statement, so the query is tied to changes in that table rather than run once here.
    return ((WorkDatabase_Impl) this.primary).getInvalidationTracker().createLiveData(new String[]{"Preference"},false,new androidx.work.impl.model.g0_2(this,_statement,3));
  }

  @Override
  public boolean hasCompletedAllPrerequisites(String workSpecId) {
    // COUNT(*)=0 counts dependency rows whose prerequisite exists in workspec with a state other
    // than 2. For example, prerequisites in states 2 and 1 give a count of 1, so the result is
    // false. A spec with no dependency rows gives a count of 0, so the result is true.
    String _sql = "SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)";
    androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex,workSpecId);
    androidx.room.RoomDatabase database = (WorkDatabase_Impl) this.primary;
    database.assertNotSuspendingTransaction();
    android.database.Cursor _cursor = androidx.room.util.DBUtil.query(database,_statement,false,null);
    try {
      boolean _result;
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean hasDependents(String prerequisiteId) {
    // The result is true as soon as one dependency row names prerequisiteId; the column is read as
    // an int and any nonzero value counts as true.
    String _sql = "SELECT COUNT(*)>0 FROM dependency WHERE prerequisite_id=?";
    androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex,prerequisiteId);
    androidx.room.RoomDatabase database = (WorkDatabase_Impl) this.primary;
    database.assertNotSuspendingTransaction();
    android.database.Cursor _cursor = androidx.room.util.DBUtil.query(database,_statement,false,null);
    try {
      boolean _result;
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void onError(coil3.s_2 error) {

  }

  @Override
  public void onStart(coil3.s_2 placeholder) {
    final coil3.compose.g_2 state = (coil3.compose.g_2)secondary;
    // A null placeholder gives a null painter. Otherwise the placeholder is converted using the
    // context of the request held in primary and state.r. Either way, state is updated through
    // g_2.i with a j_2 wrapping the painter.
    final androidx.compose.ui.graphics.painter.e painter = placeholder != null
        ? coil3.compose.x_2.asPainter_55t9_rM(
        placeholder,
            ((coil3.request.k)primary).getContext(),
            state.r)
        : null;
    coil3.compose.g_2.i(state,new coil3.compose.j_2(painter));
  }


  @Override
  public void i(pa.k workResult) {
    // Throws for every workResult, so this role must never receive a result through i.
    throw new IllegalStateException();
  }


// first-commit lines 540-555
  @Override
  public void accept(Object manager, Object tcs) {
    com.google.android.gms.internal.location.q_2 fusedLocationProviderClient = (com.google.android.gms.internal.location.q_2) manager;
    com.google.android.gms.common.api.d_2 api = com.google.android.gms.internal.location.e.j;
    // Builds nothing new: the object in primary, the LocationRequest in secondary and the tcs
    // argument are passed straight to E on the cast manager.
    fusedLocationProviderClient.E((e8.q_2) this.primary,(LocationRequest) this.secondary, (qb.h_2) tcs);
  }

  @Override
  public void onSuccess(coil3.s_2 result) {
  }

  @Override
  public com.fasterxml.jackson.databind.o_2 f(Type type) {
    // Delegates to b on primary with a null first argument and the object in secondary as the
    // third.
    return ((com.fasterxml.jackson.databind.type.r_2) this.primary).b(null, type, (com.fasterxml.jackson.databind.type.q_2) this.secondary);
  }


// first-commit lines 812-827
  public void onTypefaceResult(b3.g_2 result) {
    a3.e executor = (a3.e) this.secondary;
    n3.a_2 callback = (n3.a_2) this.primary;
    // A result code of 0 sends the typeface to the callback through an f1_2 task. Any other code
    // is passed on through a b3.a_2 task. In both branches the work is handed to the executor
    // instead of calling the callback here.
    int resultCode = result.b;
    if (resultCode == 0) {
      Typeface typeface = result.a;
      executor.execute(new f1_2(3, callback, typeface));
      return;
    }
    executor.execute(new b3.a_2(resultCode, 0, callback));
  }


// first-commit lines 852-1054
  // estimated module size from the black/white run lengths measured in both directions
  public float scorePattern(af.c_2 a, af.c_2 b) {
    int x0 = (int) a.a;
    int y0 = (int) a.b;
    int x1 = (int) b.a;
    int y1 = (int) b.b;
    // The run is measured from a toward b and again from b toward a. A NaN side is dropped and the
    // other is divided by 7 alone. For example, p1=70 and p2=84 give 154/14=11, while p1=NaN and
    // p2=84 give 12. If both are NaN, the result is NaN.
    float p1 = measureBothSides(x0, y0, x1, y1);
    float p2 = measureBothSides((int) b.a, (int) b.b, (int) a.a, (int) a.b);
    if (Float.isNaN(p1)) {
      return p2 / 7.0f;
    }
    if (Float.isNaN(p2)) {
      return p1 / 7.0f;
    }
    return (p1 + p2) / 14.0f;
  }

  public float measureBothSides(int startX, int startY, int endX, int endY) {
    ge.b_2 det = (ge.b_2) this.primary;
    float mainDist = measureTransition(startX, startY, endX, endY);
    float scaleX;
    // mirror the end point through the start point, clipped to the image
    int farX = startX - (endX - startX);
    if (farX < 0) {
      scaleX = startX / (float) (startX - farX);
      farX = 0;
    } else {
      if (farX >= det.a) {
        scaleX = ((det.a - 1) - startX) / (float) (farX - startX);
        farX = det.a - 1;
      } else scaleX = 1.0f;
    }
    float scaleY;
    // The int cast truncates toward zero, so a fractional scaled offset loses up to one pixel.
    int farY = (int) (startY - (endY - startY) * scaleX);
    if (farY < 0) {
      scaleY = startY / (float) (startY - farY);
      farY = 0;
    } else {
      if (farY >= det.d) {
        scaleY = ((det.d - 1) - startY) / (float) (farY - startY);
        farY = det.d - 1;
      } else scaleY = 1.0f;
    }
    // The total is the forward measurement plus the mirrored one, minus 1.
    return measureTransition(startX, startY, (int) ((farX - startX) * scaleY + startX), farY) + mainDist - 1.0f;
  }

  // Bresenham walk from start to end, measuring a black-white-black run
  public float measureTransition(int fromX, int fromY, int toX, int toY) {
    int ty = toY;
    int tx = toX;
    int fx = fromX;
    // When the line is steeper than 45 degrees, the axes are swapped so the loop always steps one
    // pixel along the major axis. plateauColor and fx then hold the start on the major and minor
    // axes.
    boolean steep = Math.abs(ty - fromY) > Math.abs(toX - fx);
    int plateauColor, endX, endY, deltaX, deltaY;
    if (steep) {
      plateauColor = fromY;
      endX = ty;
      endY = tx;
    } else {
      plateauColor = fx;
      fx = fromY;
      endX = tx;
      endY = ty;
    }
    deltaX = Math.abs(endX - plateauColor);
    deltaY = Math.abs(endY - fx);
    // The error term starts at minus half the major span, so the minor coordinate advances midway
    // through each step run.
    int runningError = -deltaX / 2;
    int fs, pe, live = fx, stepCount = 0;
    if (fx < endY) {
    fs = 1;
    } else {
      fs = -1;
    }
    if (plateauColor < endX) {
    pe = 1;
    } else {
      pe = -1;
    }
    int palantirCursor = endX + pe;
    for (int asterisk = plateauColor; asterisk != palantirCursor; asterisk += pe) {
      int rx = steep ? live : asterisk;
      int ry = steep ? asterisk : live;
      // stepCount moves through three stages. Stage 0 advances on the first pixel where b is
      // false, stage 1 on the next pixel where b is true, and stage 2 on the next pixel where b is
      // false, which returns d_2.e of that point and the start.
      if ((stepCount == 1) == ((ge.b_2) this.primary).b(rx, ry)) {
        if (stepCount == 2) {
          return (float) com.bumptech.glide.d_2.e(asterisk, live, plateauColor, fx);
        }
        stepCount++;
      }
      runningError += deltaY;
      if (runningError > 0) {
        // If the minor coordinate has already reached endY when another minor step is due, the
        // walk stops early instead of passing the end point.
        if (endY == live) break;
        live += fs;
        runningError -= deltaX;
      }
    }
    // A walk that ends while still in stage 2 is measured from one step past the end. Ending in
    // stage 0 or 1 gives NaN, which scorePattern handles by using only the other direction.
    return stepCount == 2 ? (float) com.bumptech.glide.d_2.e(palantirCursor, endY, plateauColor, fx) : Float.NaN;
  }

  public af.a_2 findAlignment(float overallEstimate, float moduleSize, int imageX, int firstX) throws com.google.zxing.j_2 {
    ge.b_2 image = (ge.b_2) this.primary;
    // For example, overallEstimate 4 and moduleSize 5 give searchSize 20. With imageX 10 and a
    // wide image, startX clamps to 0 and scoopWidth is 30. That passes the minimum of 3*4=12,
    // while a width under 12 throws j_2.a().
    int searchSize = (int) (moduleSize * overallEstimate);
    int startY, scoopHeight, startX = Math.max(0, imageX - searchSize);
    int scoopWidth = Math.min(image.a - 1, imageX + searchSize) - startX;
    if (scoopWidth < 3 * overallEstimate) {
    throw com.google.zxing.j_2.a();
  }
    startY = Math.max(0, firstX - searchSize);
    scoopHeight = Math.min(image.d - 1, firstX + searchSize) - startY;
    if (scoopHeight < 3 * overallEstimate) {
    throw com.google.zxing.j_2.a();
  }

    af.b_2 seeker = new af.b_2(
      image, startX, startY, scoopWidth, scoopHeight,
      overallEstimate, (com.google.zxing.q_2) this.secondary);
    int end = seeker.e + seeker.c;
    int middle = seeker.d;
    int sweep = seeker.f;
    // Rows are visited outward from the middle in alternating order. With center 50, pi = 0, 1, 2,
    // 3, 4 scans rows 50, 49, 51, 48, 52.
    int center = middle + sweep / 2;
    int[] history = new int[3];
    // scan rows alternating above and below the middle
    for (int pi = 0; pi < sweep; pi++) {
      int huffmanCursor = pi + 1;
      int averageScan = center + ((pi & 1) == 0 ? huffmanCursor / 2 : -(huffmanCursor / 2));
      history[0] = 0;
      history[1] = 0;
      history[2] = 0;
      int dance = seeker.c;
      while (dance < end && !image.b(dance, averageScan)) dance++;
      int state = 0;
      // history[1] counts the current run where b is true, and history[2] counts the run after it
      // where b is false. When b turns true again after state 2, the counts are tested, then
      // shifted: the trailing run becomes history[0] and a new true run starts at 1.
      while (dance < end) {
        if (image.b(dance, averageScan)) {
          if (state == 1) {
            history[1]++;
          } else {
            if (state == 2) {
              // history is accepted only when seeker.a allows it. seeker.b then receives the
              // counts together with the row and the column where the run ended, and a null result
              // lets the scan continue.
              if (seeker.a(history)) {
                af.a_2 jumpstart = seeker.b(history, averageScan, dance);
                if (jumpstart != null) {
                  return jumpstart;
                }
              }
              history[0] = history[2];
              history[1] = 1;
              history[2] = 0;
              state = 1;
            } else {
              history[++state]++;
            }
          }
        } else {
          if (state == 1) {
            state++;
          }
          history[state]++;
        }
        dance++;
      }
      // Runs the same test at the end of each row, with end as the column, so a run that reaches
      // the window edge is still checked.
      if (seeker.a(history)) {
        af.a_2 jumpstart = seeker.b(history, averageScan, end);
        if (jumpstart != null) {
          return jumpstart;
        }
      }
    }

    // When no row returns a match, the first entry of seeker's b list is used. An empty list
    // throws j_2.a().
    ArrayList predictions = seeker.b;
    if (predictions.isEmpty()) {
    throw com.google.zxing.j_2.a();
  }
    return (af.a_2) predictions.get(0);
  }
