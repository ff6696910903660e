/*
 * Base activity holding a CompositeDisposable for subclasses' Rx subscriptions; onStop disposes it
 * and installs a fresh one, so subscriptions last only until the next stop.
 */
package com.garderix.planner.root

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import io.reactivex.rxjava3.disposables.CompositeDisposable

abstract class RootActivity : AppCompatActivity() {

    protected var compositedisposable: CompositeDisposable = CompositeDisposable()

    override fun onStop() {
        super.onStop()
        compositedisposable.apply {
            dispose()
            clear()
        }
        // A disposed composite would dispose anything added to it later, so it is replaced for the
        // next start.
        compositedisposable = CompositeDisposable()
    }

    protected fun showMessage(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }
}
