package app.activity;

import app.core.Printer;
import app.core.DelegatingHolder;

import com.gardelia.casttotv.app.CastApplication;

public class CastAppLike extends DelegatingHolder {

    /**
     * The owner argument is not stored; only the printer reaches DelegatingHolder.
     */
    public CastAppLike(CastApplication owner, Printer printer) {
        super(printer);
    }
}
