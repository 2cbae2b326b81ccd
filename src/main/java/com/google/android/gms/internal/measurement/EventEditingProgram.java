/*
 * Applies string rules to one event at a time. apply clones the event, stores the original, the
 * clone and the list of created events in the kind 21 holder, then runs every rule whose event
 * name matches the original's name. A rename therefore never stops later rules from matching.
 * Because rules run in array order, a create rule copies whatever set rules changed before it.
 */
package com.google.android.gms.internal.measurement;

import app.holder.TaggedHolder;

import java.util.ArrayList;

/** An app's event editing program; {@link #result} holds the last event given, its edited copy and the created events. */
public class EventEditingProgram {
    public final TaggedHolder result = new TaggedHolder(21);
    private final String[][] rules;

    /**
     * Rules {event name, action, name, value}, applied in order: "rename" the edited event, "set" a
     * parameter, "create" an event with the edited event's time and parameters.
     */
    public EventEditingProgram(String[][] rules) {
        this.rules = rules;
    }

    /** Runs the rules on the event; true when any rule applied to it. */
    public boolean apply(ProgramEvent event) throws EventEditingException {
        ProgramEvent edited = event.clone();
        ArrayList<ProgramEvent> created = new ArrayList<>();
        result.first = event;
        result.second = edited;
        result.third = created;
        boolean applied = false;
        for (String[] rule : rules) {
            if (!rule[0].equals(event.name)) {
                continue;
            }
            applied = true;
            switch (rule[1]) {
                case "rename":
                    edited.name = rule[2];
                    break;
                case "set":
                    edited.params.put(rule[2], rule[3]);
                    break;
                case "create":
                    // ProgramEvent copies the params map, so set rules that run later never reach
                    // an event already created.
                    created.add(new ProgramEvent(rule[2], edited.time, edited.params));
                    break;
                default:
                    // An unknown action stops the run partway; the holder was filled before the
                    // loop, so it keeps the partly edited results.
                    throw new EventEditingException("Unknown action " + rule[1]);
            }
        }
        return applied;
    }
}
