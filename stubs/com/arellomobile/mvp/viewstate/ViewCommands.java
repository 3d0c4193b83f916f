// Stand-in for Moxy, written for this app: the queue of a $$State; each command's strategy decides
// what is kept, and reapply replays what is kept to a newly attached view.
package com.arellomobile.mvp.viewstate;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.StateStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ViewCommands<View extends MvpView> {
    private static final Map<Class<? extends StateStrategy>, StateStrategy> STRATEGIES = new ConcurrentHashMap<>();

    private final List<ViewCommand<View>> mState = new ArrayList<>();

    private static StateStrategy strategy(ViewCommand<?> command) {
        return STRATEGIES.computeIfAbsent(command.getStrategyType(), type -> {
            try {
                return type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public void beforeApply(ViewCommand<View> command) {
        strategy(command).beforeApply(mState, command);
    }

    public void afterApply(ViewCommand<View> command) {
        strategy(command).afterApply(mState, command);
    }

    public boolean isEmpty() {
        return mState.isEmpty();
    }

    public void reapply(View view) {
        for (ViewCommand<View> command : new ArrayList<>(mState)) {
            command.apply(view);
            afterApply(command);
        }
    }
}
