/*
 * Builds the object graph for the app in four nested scopes. The application scope holds providers
 * for preferences, Retrofit, the translate service, the remote data source, the repository and
 * analytics. The retained scope adds a lifecycle object, and the activity scope injects
 * NameTranslateActivity and hands out a view-model factory builder. The view-model scope turns one
 * SavedStateHandle into a NameTranslateViewModel. Inner components keep references to their
 * parents and reach application bindings through those fields. Scopes are built in order:
 * builder().setApplicationModule(...).build(), then retainedComponentBuilder().build(), then
 * activityComponentBuilder().activity(...).build(), then a view-model builder given a handle.
 */
package app.base;

import android.app.Activity;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import builder.ActivityComponentBuilder;
import builder.SavedStateComponentBuilder;
import builder.ActivityRetainedComponentBuilder;
import app.common.PreferenceManager;
import context.AppModule;
import context.ApplicationContextModule;
import context.ApplicationContextProvider;
import dagger.hilt.android.internal.managers.ActivityRetainedLifecycleImpl;
import app.data.RemoteRepository;
import di.AnalyticsProvider;
import di.RetrofitProvider;
import inject.InjectionProvider;
import internal.InjectionPreconditions;
import internal.ProviderFactory;
import kr.co.ixrizo.nametranslator.ui.base.BaseApplication;
import kr.co.ixrizo.nametranslator.ui.translatename.NameTranslateActivity;
import kr.co.ixrizo.nametranslator.ui.translatename.NameTranslateActivityInjector;
import kr.co.ixrizo.nametranslator.ui.translatename.NameTranslateViewModel;
import kr.co.ixrizo.nametranslator.ui.translatename.TranslateNameKeys;
import api.NameTranslateService;
import remote.TranslateRemoteDataSource;
import retained.ActivityRetainedLifecycle;

import retrofit2.Retrofit;

import viewmodel.SavedStateFactoryBuilderProvider;
import viewmodel.SavedStateViewModelFactories;

public final class AppComponent extends ApplicationComponent {
    /**
     * Source of the Application and Context for the bindings that need them, such as the
     * preference manager, analytics and the view model.
     */
    private final AppModule applicationModule;
    /**
     * These six fields are assigned in initialize() from a SwitchingProvider wrapped by
     * ProviderFactory.cached. Inner components read them when they build objects.
     */
    private InjectionProvider<PreferenceManager> preferenceManagerProvider;
    private InjectionProvider<Retrofit> retrofitProvider;
    private InjectionProvider<NameTranslateService> translateApiProvider;
    private InjectionProvider<TranslateRemoteDataSource> translateRemoteProvider;
    private InjectionProvider<RemoteRepository> repositoryProvider;
    private InjectionProvider<FirebaseAnalytics> analyticsProvider;

    /**
     * setApplicationModule() has to be called before build(), because the module is the one input
     * the application component needs.
     */
    public static final class AppComponentBuilder {
        private AppModule applicationModule;

        private AppComponentBuilder() {
        }

        public AppComponentBuilder setApplicationModule(AppModule applicationModule) {
            this.applicationModule = InjectionPreconditions.checkNotNull(applicationModule);
            return this;
        }

        /**
         * requireSet checks that setApplicationModule() ran before the component is made.
         */
        public ApplicationComponent build() {
            InjectionPreconditions.requireSet(this.applicationModule, AppModule.class);
            return new AppComponent(this.applicationModule);
        }
    }

    /**
     * A new builder comes from each activityComponentBuilder() call. The activity must be supplied
     * before build(), and every activity component it builds points at the same retained
     * component.
     */
    private static final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
        private final ActivityRetainedComponentImpl activityRetainedComponent;
        private Activity activity;
        private final AppComponent appComponent;

        private ActivityComponentBuilderImpl(AppComponent appComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        @Override
        public ActivityComponentBuilderImpl activity(Activity activity) {
            this.activity = InjectionPreconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public ActivityComponent build() {
            InjectionPreconditions.requireSet(this.activity, Activity.class);
            return new ActivityComponentImpl(this.appComponent, this.activityRetainedComponent, this.activity);
        }
    }

    /**
     * Serves one activity: it injects the activity's fields and supplies the saved-state
     * view-model factory builder.
     */
    private static final class ActivityComponentImpl extends ActivityComponent {
        private final ActivityRetainedComponentImpl activityRetainedComponent;
        private final AppComponent appComponent;

        private ActivityComponentImpl(AppComponent appComponent, ActivityRetainedComponentImpl activityRetainedComponent, Activity activity) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        /**
         * The preference manager comes from the application-level preferenceManagerProvider,
         * which NameTranslateViewModel also reads.
         */
        private NameTranslateActivity injectActivity(NameTranslateActivity instance) {
            NameTranslateActivityInjector.injectPreferenceManager(instance, this.appComponent.preferenceManagerProvider.get());
            return instance;
        }

        /**
         * Each call creates a new ViewModelComponentBuilderImpl bound to this retained component.
         * The factory builder pairs it with the Application and the key set, so view models listed
         * there are built by this graph.
         */
        @Override
        public SavedStateViewModelFactories.SavedStateFactoryBuilder builder() {
            return SavedStateFactoryBuilderProvider.newBuilder(ApplicationContextModule.provideApplication(this.appComponent.applicationModule), viewModelKeys(), new ViewModelComponentBuilderImpl(this.appComponent, this.activityRetainedComponent));
        }

        /**
         * Entry point for NameTranslateActivity; it delegates to injectActivity so that field
         * injection happens in one place.
         */
        @Override
        public void inject(NameTranslateActivity activity) {
            injectActivity(activity);
        }

        /**
         * Holds a single key. HiltSavedStateViewModelFactory sends only model classes whose name
         * is in this set through the injected path, and any other class goes to its delegate.
         */
        public Set<String> viewModelKeys() {
            return Collections.singleton(TranslateNameKeys.provideKey());
        }
    }

    /**
     * AppComponent.retainedComponentBuilder() hands this builder out.
     */
    private static final class ActivityRetainedComponentBuilderImpl implements ActivityRetainedComponentBuilder {
        private final AppComponent appComponent;

        private ActivityRetainedComponentBuilderImpl(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        /**
         * Each call yields a separate retained component, each with its own lifecycle provider.
         */
        @Override
        public ActivityRetainedComponent build() {
            return new ActivityRetainedComponentImpl(this.appComponent);
        }
    }

    /**
     * A new instance comes from each build() of ActivityRetainedComponentBuilderImpl. Activity
     * components made through activityComponentBuilder() keep a reference to it.
     */
    private static final class ActivityRetainedComponentImpl extends ActivityRetainedComponent {
        private InjectionProvider<ActivityRetainedLifecycle> singletonProvider;
        private final AppComponent appComponent;

        /**
         * Only id 0 is handled here; it creates an ActivityRetainedLifecycleImpl, and any other id
         * hits the AssertionError.
         */
        private static final class SingletonProvider<T> implements InjectionProvider<T> {
            private final ActivityRetainedComponentImpl retainedComponent;
            private final AppComponent appComponent;
            private final int id;

            SingletonProvider(AppComponent appComponent, ActivityRetainedComponentImpl retainedComponent, int id) {
                this.appComponent = appComponent;
                this.retainedComponent = retainedComponent;
                this.id = id;
            }

            @Override
            public T get() {
                switch (this.id) {
                    case 0:
                        return (T) ActivityRetainedLifecycleImpl.create();
                    default:
                        throw new AssertionError(this.id);
                }
            }
        }

        /**
         * initialize() must run in the constructor, because retainedLifecycle() dereferences
         * singletonProvider.
         */
        private ActivityRetainedComponentImpl(AppComponent appComponent) {
            this.appComponent = appComponent;
            initialize();
        }

        private void initialize() {
            // Wrapped once per retained component, so every retainedLifecycle() call on this
            // instance goes through the same cached provider.
            this.singletonProvider = ProviderFactory.cached(new SingletonProvider(this.appComponent, this, 0));
        }

        /**
         * Passes this retained component along, so every activity component built from the
         * returned builder shares it as its parent.
         */
        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityComponentBuilderImpl(this.appComponent, this);
        }

        @Override
        public ActivityRetainedLifecycle retainedLifecycle() {
            return this.singletonProvider.get();
        }
    }

    /**
     * Needs savedStateHandle() before build(). HiltSavedStateViewModelFactory keeps one instance
     * of this builder and calls savedStateHandle(handle).build() for each view model, so each call
     * overwrites the previous handle before the next build().
     */
    private static final class ViewModelComponentBuilderImpl implements SavedStateComponentBuilder {
        private SavedStateHandle handle;
        private final ActivityRetainedComponentImpl activityRetainedComponent;
        private final AppComponent appComponent;

        private ViewModelComponentBuilderImpl(AppComponent appComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        @Override
        public ViewModelComponent build() {
            InjectionPreconditions.requireSet(this.handle, SavedStateHandle.class);
            return new ViewModelComponentImpl(this.appComponent, this.activityRetainedComponent, this.handle);
        }

        @Override
        public ViewModelComponentBuilderImpl savedStateHandle(SavedStateHandle handle) {
            this.handle = InjectionPreconditions.checkNotNull(handle);
            return this;
        }
    }

    /**
     * One instance per SavedStateHandle; it keeps the handle so that the view model built from it
     * receives that exact handle.
     */
    private static final class ViewModelComponentImpl extends ViewModelComponent {
        private final ActivityRetainedComponentImpl activityRetainedComponent;
        private InjectionProvider<NameTranslateViewModel> viewModelProvider;
        private final AppComponent appComponent;
        private final SavedStateHandle handle;

        /**
         * Not wrapped in ProviderFactory.cached, so every get() with id 0 constructs a new
         * NameTranslateViewModel. Its repository, analytics and preference objects come from the
         * application-level providers.
         */
        private static final class TranslateViewModelProvider<T> implements InjectionProvider<T> {
            private final ActivityRetainedComponentImpl activityRetainedComponent;
            private final AppComponent appComponent;
            private final ViewModelComponentImpl viewModelComponent;
            private final int id;

            TranslateViewModelProvider(AppComponent appComponent, ActivityRetainedComponentImpl activityRetainedComponent, ViewModelComponentImpl viewModelComponent, int id) {
                this.appComponent = appComponent;
                this.activityRetainedComponent = activityRetainedComponent;
                this.viewModelComponent = viewModelComponent;
                this.id = id;
            }

            @Override
            public T get() {
                switch (this.id) {
                    case 0:
                        return (T) new NameTranslateViewModel(this.viewModelComponent.handle, ApplicationContextModule.provideApplication(this.appComponent.applicationModule), this.appComponent.repositoryProvider.get(), this.appComponent.analyticsProvider.get(), this.appComponent.preferenceManagerProvider.get());
                    default:
                        throw new AssertionError(this.id);
                }
            }
        }

        /**
         * handle is stored before initialize(), so the provider can read viewModelComponent.handle
         * when get() runs.
         */
        private ViewModelComponentImpl(AppComponent appComponent, ActivityRetainedComponentImpl activityRetainedComponent, SavedStateHandle handle) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.handle = handle;
            initialize(handle);
        }

        private void initialize(final SavedStateHandle handle) {
            this.viewModelProvider = new TranslateViewModelProvider(this.appComponent, this.activityRetainedComponent, this, 0);
        }

        /**
         * The key has to match modelClass.getName() of NameTranslateViewModel.
         * HiltSavedStateViewModelFactory looks providers up by that name and throws
         * IllegalStateException on a miss. The raw cast lets the typed provider sit in a map of
         * ViewModel providers.
         */
        @Override
        public Map<String, InjectionProvider<ViewModel>> getViewModelProviders() {
            return Collections.singletonMap("kr.co.ixrizo.nametranslator.ui.translatename.NameTranslateViewModel", (InjectionProvider) this.viewModelProvider);
        }
    }

    /**
     * The module is assigned first; initialize() only creates providers, and none of them runs
     * until its first get().
     */
    private AppComponent(AppModule applicationModule) {
        this.applicationModule = applicationModule;
        initialize(applicationModule);
    }

    /**
     * Starting point for the application graph; ComponentApplication calls it from its component
     * supplier.
     */
    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    /**
     * Providers read each other through appComponent fields only inside get(), so assignment order
     * here does not matter. All of them must be set before the first get(). Example: the first
     * repositoryProvider.get() (id 1) builds Retrofit (4), then the service (3), then the
     * remote data source (2), then the repository (1).
     */
    private void initialize(final AppModule applicationModule) {
        this.preferenceManagerProvider = ProviderFactory.cached(new SwitchingProvider(this, 0));
        this.retrofitProvider = ProviderFactory.cached(new SwitchingProvider(this, 4));
        this.translateApiProvider = ProviderFactory.cached(new SwitchingProvider(this, 3));
        this.translateRemoteProvider = ProviderFactory.cached(new SwitchingProvider(this, 2));
        this.repositoryProvider = ProviderFactory.cached(new SwitchingProvider(this, 1));
        this.analyticsProvider = ProviderFactory.cached(new SwitchingProvider(this, 5));
    }

    /**
     * Nothing is injected into BaseApplication, but ComponentApplication.onCreate still calls this
     * before super.onCreate().
     */
    @Override
    public void inject(BaseApplication baseApplication) {
    }

    /**
     * Returns a new builder on each call, and each build() on it creates an independent retained
     * component.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return new ActivityRetainedComponentBuilderImpl(this);
    }

    /**
     * One class serves all six application bindings and picks among them by id. Dependencies are
     * fetched through the component's provider fields rather than created inline, so the
     * repository chain reuses whatever those providers return.
     */
    private static final class SwitchingProvider<T> implements InjectionProvider<T> {
        private final AppComponent appComponent;
        private final int id;

        SwitchingProvider(AppComponent appComponent, int id) {
            this.appComponent = appComponent;
            this.id = id;
        }

        // The id selects which application-wide binding this provider creates
        @Override
        public T get() {
            switch (this.id) {
                case 0:
                    return (T) new PreferenceManager(ApplicationContextProvider.provideContext(this.appComponent.applicationModule));
                case 1:
                    return (T) new RemoteRepository(this.appComponent.translateRemoteProvider.get());
                case 2:
                    return (T) new TranslateRemoteDataSource(this.appComponent.translateApiProvider.get());
                case 3:
                    // The service is created from whatever retrofitProvider returns, so it shares
                    // that provider's Retrofit object with any other user of it.
                    return (T) RetrofitProvider.INSTANCE.createService(this.appComponent.retrofitProvider.get());
                case 4:
                    return (T) RetrofitProvider.INSTANCE.createRetrofit();
                case 5:
                    return (T) AnalyticsProvider.INSTANCE.getAnalytics(ApplicationContextProvider.provideContext(this.appComponent.applicationModule));
                default:
                    // Reached only for an id outside 0 to 5, since initialize() uses just those
                    // six.
                    throw new AssertionError(this.id);
            }
        }
    }
}
