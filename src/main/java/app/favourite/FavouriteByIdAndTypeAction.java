/*
 * Deletes or fetches a favourite by id and type through the FavouriteRepository singleton and
 * returns the repository's async result from invoke.
 */
package app.favourite;

import com.albelix.mfFavourite.repository.FavouriteRepository;

import kn.a_2;

public final class FavouriteByIdAndTypeAction implements a_2 {

    public final int operation;

    public final String id;

    public final int type;

    public FavouriteByIdAndTypeAction(String id, int type, int op) {
        this.operation = op;
        this.id = id;
        this.type = type;
    }

    @Override
    public final Object invoke() {
        // Operation 0 deletes, and every other value fetches.
        switch (this.operation) {
            case 0:
                 return FavouriteRepository.Companion.getInstance().deleteByIdAndTypeAsync(this.id, this.type);

            default:

                 return FavouriteRepository.Companion.getInstance().getByIdAndTypeAsync(this.id, this.type);

        }
    }

}
