/*
 * Adapts a Function2 delegate in one of two ways chosen by kind. Kind 0 treats the receiver as a
 * SaverScope, asks the delegate for a list and rejects it if any non-null element fails
 * canBeSaved; it then returns a copy, or null when the list is empty. Any other kind unboxes an
 * Integer receiver, calls the delegate for its side effect and returns the argument unchanged.
 */
package app.dispatch;

import java.util.ArrayList;
import java.util.List;

import kn.Function2;

public final class ListSaver implements Function2 {

   public final int       kind;
   public final Function2 delegate;

   public ListSaver(int kind, Function2 delegate) {
      this.kind = kind;
      this.delegate = delegate;
   }

   @Override
   public final Object invoke(Object receiver, Object argument) {
      switch (kind) {
         case 0: {
            SaverScope saverScope = (SaverScope) receiver;
            List list     = (List) delegate.invoke(saverScope, argument);
            int  size     = list.size();

            // Every non-null element has to be storable by the scope.
            for(int index = 0; index < size; ++index) {

               Object item = list.get(index);
               // Null elements skip the check. The first bad element stops the scan: an unsaveable
               // item at index 2 gives "item at index 2 can't be saved: " followed by the item's
               // toString.
               if (item != null && !saverScope.canBeSaved(item)) {
                  StringBuilder message = new StringBuilder();
                  message.append("item at index ");
                  message.append(index);
                  message.append(" can't be saved: ");
                  message.append(item);
                  throw new IllegalArgumentException(message.toString().toString());
               }
            }

            // An empty list yields null rather than an empty copy; a non-empty one is copied into
            // a new ArrayList.
            return list.isEmpty() ? null : new ArrayList(list);
         }
         default: {
            Integer index = (Integer) receiver;
            // Unboxing throws NullPointerException for a null receiver before the delegate runs.
            index.intValue();
            delegate.invoke(index, argument);
            // The delegate's return value is discarded.
            return argument;
         }
      }
   }
}
