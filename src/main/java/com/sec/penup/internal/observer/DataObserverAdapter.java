/*
 * Keeps one observable per kind of data, keyed by the Observable enum, and routes data observers
 * to the matching one. Each get...Observer method creates its observable on first request, stores
 * it in a shared ConcurrentHashMap and returns what the map then holds. registerObserver and
 * unregisterObserver choose the target from the observer's type in a fixed order and add it there
 * or remove it. The addObserver, removeObserver and get...Observable methods forward to these.
 * After clear, later getters build new, empty observables, and observers added before clear are
 * not in them.
 */
package com.sec.penup.internal.observer;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.observer.account.AccountDataObserver;
import com.sec.penup.internal.observer.artist.ArtistCountDataObserver;
import com.sec.penup.internal.observer.artist.ArtistDataObserver;
import com.sec.penup.internal.observer.artist.ArtistObservable;
import com.sec.penup.internal.observer.artwork.ArtworkDataObserver;
import com.sec.penup.internal.observer.artwork.ArtworkObservable;
import com.sec.penup.internal.observer.block.ArtistBlockObserver;
import com.sec.penup.internal.observer.block.BlockObservable;
import com.sec.penup.internal.observer.collection.CollectionDataObserver;
import com.sec.penup.internal.observer.coloringpage.ColoringPageDataObserver;
import com.sec.penup.internal.observer.coloringpage.ColoringPageObservable;
import com.sec.penup.internal.observer.draft.DraftDataObserver;
import com.sec.penup.internal.observer.draft.DraftObservable;
import com.sec.penup.internal.observer.beltevan.BelteVanObservable;
import com.sec.penup.internal.observer.beltevan.BelteVanPageDataObserver;
import com.sec.penup.internal.observer.setting.SettingDataObserver;
import com.sec.penup.internal.observer.setting.SettingObservable;
import com.sec.penup.internal.observer.suspend.SignInSuspendObserver;
import com.sec.penup.internal.observer.suspend.SuspendObservable;
import com.sec.penup.internal.observer.tag.TagDataObserver;
import com.sec.penup.internal.observer.tag.TagObservable;

import java.util.concurrent.ConcurrentHashMap;

public class DataObserverAdapter {

    private static final String TAG = DataObserverAdapter.class.getCanonicalName();

    /**
     * Holds at most one observable per enum key. Each key is filled only by its own getter, which
     * is what makes the casts in the getters hold.
     */
    private final ConcurrentHashMap<Observable, DataObservable<?>> observers;

    public DataObserverAdapter() {
        super();
        PLog.log(TAG, PLog.LogCategory.OBSERVER, "DataObserverAdapter is initialized.");
        // The map is created once here and never replaced; clear empties it instead of dropping
        // it.
        this.observers = new ConcurrentHashMap<>();
    }

    /**
     * Returns null when that kind has not been created yet or was removed by clear.
     */
    private DataObservable<?> getObserver(Observable observable) {
        return this.observers.get(observable);
    }

    public ArtworkObservable getArtworkObserver() {
        // Creates the artwork observable on first use. The value is read back from the map rather
        // than taken from the new instance, so the caller gets whatever is stored under the key.
        if (this.getObserver(Observable.ARTWORK) == null) {
            this.observers.put(Observable.ARTWORK, new ArtworkObservable());
        }
        // The cast holds because ARTWORK is stored only by this method; storing another type under
        // that key would make it throw ClassCastException.
        return (ArtworkObservable) this.getObserver(Observable.ARTWORK);
    }

    public ColoringPageObservable getColoringPageObserver() {
        if (this.getObserver(Observable.COLORINGPAGE) == null) {
            this.observers.put(Observable.COLORINGPAGE, new ColoringPageObservable());
        }
        return (ColoringPageObservable)this.getObserver(Observable.COLORINGPAGE);
    }

    public DraftObservable getDraftObserver() {
        if (this.getObserver(Observable.DRAFT) == null) {
            this.observers.put(Observable.DRAFT, new DraftObservable());
        }
        return (DraftObservable)this.getObserver(Observable.DRAFT);
    }

    public BelteVanObservable getBelteVanObserver() {
        if (this.getObserver(Observable.BELTEVAN) == null) {
            this.observers.put(Observable.BELTEVAN, new BelteVanObservable());
        }
        return (BelteVanObservable)this.getObserver(Observable.BELTEVAN);
    }

    public AccountObservable getAccountObserver() {
        if (this.getObserver(Observable.ACCOUNT) == null) {
            // Same lazy creation as the other getters. The account observable only exists once
            // something asks for it or an AccountDataObserver is registered.
            this.observers.put(Observable.ACCOUNT, new AccountObservable());
        }
        return (AccountObservable) this.getObserver(Observable.ACCOUNT);
    }

    public TagObservable getTagObserver() {
        if (this.getObserver(Observable.TAG) == null) {
            this.observers.put(Observable.TAG, new TagObservable());
        }
        return (TagObservable) this.getObserver(Observable.TAG);
    }

    public CollectionObservable getCollectionObserver() {
        if (this.getObserver(Observable.COLLECTION) == null) {
            this.observers.put(Observable.COLLECTION, new CollectionObservable());
        }
        return (CollectionObservable) this.getObserver(Observable.COLLECTION);
    }

    public ArtistObservable getArtistObserver() {
        // ARTIST holds only ArtistDataObserver listeners; artist counts are kept apart under
        // ARTIST_COUNT.
        if (this.getObserver(Observable.ARTIST) == null) {
            this.observers.put(Observable.ARTIST, new ArtistObservable());
        }
        return (ArtistObservable) this.getObserver(Observable.ARTIST);
    }

    public BlockObservable getBlockObserver() {
        if (this.getObserver(Observable.BLOCK) == null) {
            this.observers.put(Observable.BLOCK, new BlockObservable());
        }
        return (BlockObservable) this.getObserver(Observable.BLOCK);
    }

    public SuspendObservable getSuspendObserver() {
        if (this.getObserver(Observable.SUSPEND) == null) {
            this.observers.put(Observable.SUSPEND, new SuspendObservable());
        }
        return (SuspendObservable) this.getObserver(Observable.SUSPEND);
    }

    public SettingObservable getSettingObserver() {
        if (this.getObserver(Observable.SETTING) == null) {
            this.observers.put(Observable.SETTING, new SettingObservable());
        }
        return (SettingObservable) this.getObserver(Observable.SETTING);
    }

    public ArtistCountObservable getArtistCountObserver() {
        // Created lazily like the rest; ARTIST_COUNT is separate from ARTIST, so each has its own
        // observer list.
        if (this.getObserver(Observable.ARTIST_COUNT) == null) {
            this.observers.put(Observable.ARTIST_COUNT, new ArtistCountObservable());
        }
        return (ArtistCountObservable) this.getObserver(Observable.ARTIST_COUNT);
    }

    /**
     * Only the first matching instanceof branch runs, so an observer that implements two of these
     * interfaces joins only the earlier one in this order. An observer of none of these types is
     * skipped without any log line, and so is null, because instanceof is false for null.
     */
    public void registerObserver(DataObserver<?> observer) {
        if (observer instanceof ArtworkDataObserver) {
            PLog.log(TAG, PLog.LogCategory.COMMON, "ArtworkDataObserver is registered.");
            // Going through the getter means registering creates the observable if it does not
            // exist yet.
            this.getArtworkObserver().addObserver((ArtworkDataObserver) observer);
        } else if (observer instanceof ArtistDataObserver) {
            PLog.log(TAG, PLog.LogCategory.COMMON, "ArtistDataObserver is registered.");
            this.getArtistObserver().addObserver((ArtistDataObserver) observer);
        } else if (observer instanceof CollectionDataObserver) {
            PLog.log(TAG, PLog.LogCategory.COMMON, "CollectionDataObserver is registered.");
            this.getCollectionObserver().addObserver((CollectionDataObserver) observer);
        } else if (observer instanceof TagDataObserver) {
            PLog.log(TAG, PLog.LogCategory.COMMON, "TagDataObserver is registered.");
            this.getTagObserver().addObserver((TagDataObserver) observer);
        } else if (observer instanceof SettingDataObserver) {
            PLog.log(TAG, PLog.LogCategory.COMMON, "SettingDataObserver is registered.");
            this.getSettingObserver().addObserver((SettingDataObserver) observer);
        } else if (observer instanceof ArtistBlockObserver) {
            PLog.log(TAG, PLog.LogCategory.COMMON, "ArtistBlockObserver is registered.");
            this.getBlockObserver().addObserver((ArtistBlockObserver) observer);
        } else if (observer instanceof SignInSuspendObserver) {
            PLog.log(TAG, PLog.LogCategory.COMMON, "SignInSuspendObserver is registered.");
            // Sign-in suspend observers go to SUSPEND, and artist block observers (the branch
            // above) go to BLOCK.
            this.getSuspendObserver().addObserver((SignInSuspendObserver) observer);
        } else if (observer instanceof ColoringPageDataObserver) {
            PLog.log(TAG, PLog.LogCategory.COMMON, "ColoringPageDataObserver is registered.");
            this.getColoringPageObserver().addObserver((ColoringPageDataObserver) observer);
        } else if (observer instanceof DraftDataObserver) {
            PLog.log(TAG, PLog.LogCategory.COMMON, "DraftDataObserver is registered.");
            this.getDraftObserver().addObserver((DraftDataObserver) observer);
        } else if (observer instanceof BelteVanPageDataObserver) {
            PLog.log(TAG, PLog.LogCategory.COMMON, "BelteVanPageDataObserver is registered.");
            this.getBelteVanObserver().addObserver((BelteVanPageDataObserver) observer);
        } else if (observer instanceof AccountDataObserver) {
            PLog.log(TAG, PLog.LogCategory.COMMON, "AccountDataObserver is registered.");
            this.getAccountObserver().addObserver((AccountDataObserver) observer);
        } else if (observer instanceof ArtistCountDataObserver) {
            PLog.log(TAG, PLog.LogCategory.COMMON, "ArtistCountDataObserver is registered.");
            this.getArtistCountObserver().addObserver((ArtistCountDataObserver) observer);
        }
    }

    /**
     * Mirrors registerObserver branch for branch and in the same order, so an observer is removed
     * from the same observable it was added to. Both chains have to change together when a kind is
     * added.
     */
    public void unregisterObserver(DataObserver<?> observer) {
        if (observer == null) {
            return;
        }

        if (observer instanceof ArtworkDataObserver) {
            PLog.log(TAG, PLog.LogCategory.COMMON, "ArtworkDataObserver is unregistered.");
            // Removal also goes through the getter, so unregistering when no artwork observable
            // exists, for example right after clear, creates an empty one and removes nothing.
            this.getArtworkObserver().removeObserver((ArtworkDataObserver) observer);
        } else if (observer instanceof ArtistDataObserver) {
            PLog.log(TAG, PLog.LogCategory.COMMON, "ArtistDataObserver is unregistered.");
            this.getArtistObserver().removeObserver((ArtistDataObserver) observer);
        } else if (observer instanceof CollectionDataObserver) {
            PLog.log(TAG, PLog.LogCategory.COMMON, "CollectionDataObserver is unregistered.");
            this.getCollectionObserver().removeObserver((CollectionDataObserver) observer);
        } else if (observer instanceof TagDataObserver) {
            PLog.log(TAG, PLog.LogCategory.COMMON, "TagDataObserver is unregistered.");
            this.getTagObserver().removeObserver((TagDataObserver) observer);
        } else if (observer instanceof SettingDataObserver) {
            PLog.log(TAG, PLog.LogCategory.COMMON, "SettingDataObserver is unregistered.");
            this.getSettingObserver().removeObserver((SettingDataObserver) observer);
        } else if (observer instanceof ArtistBlockObserver) {
            PLog.log(TAG, PLog.LogCategory.COMMON, "ArtistBlockObserver is unregistered.");
            this.getBlockObserver().removeObserver((ArtistBlockObserver) observer);
        } else if (observer instanceof SignInSuspendObserver) {
            PLog.log(TAG, PLog.LogCategory.COMMON, "SignInSuspendObserver is unregistered.");
            this.getSuspendObserver().removeObserver((SignInSuspendObserver) observer);
        } else if (observer instanceof ColoringPageDataObserver) {
            PLog.log(TAG, PLog.LogCategory.COMMON, "ColoringPageDataObserver is unregistered.");
            this.getColoringPageObserver().removeObserver((ColoringPageDataObserver) observer);
        } else if (observer instanceof DraftDataObserver) {
            PLog.log(TAG, PLog.LogCategory.COMMON, "DraftDataObserver is unregistered.");
            this.getDraftObserver().removeObserver((DraftDataObserver) observer);
        } else if (observer instanceof BelteVanPageDataObserver) {
            PLog.log(TAG, PLog.LogCategory.COMMON, "BelteVanPageDataObserver is unregistered.");
            this.getBelteVanObserver().removeObserver((BelteVanPageDataObserver) observer);
        } else if (observer instanceof AccountDataObserver) {
            PLog.log(TAG, PLog.LogCategory.COMMON, "AccountDataObserver is unregistered.");
            this.getAccountObserver().removeObserver((AccountDataObserver) observer);
        } else if (observer instanceof ArtistCountDataObserver) {
            PLog.log(TAG, PLog.LogCategory.COMMON, "ArtistCountDataObserver is unregistered.");
            this.getArtistCountObserver().removeObserver((ArtistCountDataObserver) observer);
        }
    }

    /**
     * The names the screens call: each returns the same observable as its get...Observer above.
     */
    public ArtworkObservable getArtworkObservable() {
        return getArtworkObserver();
    }

    public ArtistObservable getAritstObservable() {
        return getArtistObserver();
    }

    public BlockObservable getArtistBlockObservable() {
        return getBlockObserver();
    }

    public CollectionObservable getCollectionObservable() {
        return getCollectionObserver();
    }

    public ColoringPageObservable getColoringPageObservable() {
        return getColoringPageObserver();
    }

    public DraftObservable getDraftDataObservable() {
        return getDraftObserver();
    }

    public SettingObservable getSettingObservable() {
        return getSettingObserver();
    }

    public TagObservable getTagObservable() {
        return getTagObserver();
    }

    /**
     * Same as registerObserver, with the same type routing and the same silent skip of unknown
     * types.
     */
    public void addObserver(DataObserver<?> observer) {
        registerObserver(observer);
    }

    /**
     * Same as unregisterObserver, so null is ignored here as well through its early return.
     */
    public void removeObserver(DataObserver<?> observer) {
        unregisterObserver(observer);
    }

    /**
     * Drops every observable, and with it each observer list. Code still holding an observable
     * from an earlier getter call keeps that old instance, while new getter calls build fresh ones
     * with no observers.
     */
    public void clear() {
        if (this.observers != null) {
            this.observers.clear();
        }
    }

    /**
     * One key per kind of observable. Each of the twelve constants has one getter above and one
     * branch in both registerObserver and unregisterObserver, so a new kind needs all three.
     */
    public enum Observable {
        ARTWORK, ARTIST, COLLECTION, TAG, SETTING, BLOCK, SUSPEND, COLORINGPAGE, BELTEVAN, DRAFT, ACCOUNT, ARTIST_COUNT
    }
}
