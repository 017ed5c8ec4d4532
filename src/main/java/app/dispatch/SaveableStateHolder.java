/*
 * Declares one operation taking an object, a Function2, a Composer and an int, and removeState for
 * an object.
 */
package app.dispatch;

import androidx.compose.runtime.Composer;

import kn.Function2;

public interface SaveableStateHolder {

   void SaveableStateProvider(
           Object           provider1,
           Function2 provider2,
           Composer provider3,
           int                           provider4
   );

   void removeState(Object provider1);
}
