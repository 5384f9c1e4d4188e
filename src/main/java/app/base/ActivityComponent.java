/*
 * Abstract activity-level component type. It joins four entry points, so one object serves
 * retained access, view-model factory building and activity injection.
 */
package app.base;

import component.ActivityRetainedEntryPoint;
import generated.GeneratedComponent;
import kr.co.ixrizo.nametranslator.ui.translatename.TranslateNameEntryPoint;
import viewmodel.SavedStateViewModelFactories.FactoryEntryPoint;

public abstract class ActivityComponent implements ActivityRetainedEntryPoint, FactoryEntryPoint, GeneratedComponent, TranslateNameEntryPoint {
}
