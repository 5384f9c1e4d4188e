/*
 * Abstract view-model component type that exposes the view-model provider map and takes the
 * component-manager role.
 */
package app.base;

import component.ViewModelComponentManager;
import generated.GeneratedComponent;
import viewmodel.HiltSavedStateViewModelFactory.ViewModelMapEntryPoint;

public abstract class ViewModelComponent implements ViewModelMapEntryPoint, ViewModelComponentManager, GeneratedComponent {
}
