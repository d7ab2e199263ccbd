/*
 * An empty ViewModel base with no state or methods; subclasses supply all behaviour.
 */
package com.obraren.tool.base.viewmodel;

import androidx.lifecycle.ViewModel;

public abstract class AbstractViewModel extends ViewModel {
}
