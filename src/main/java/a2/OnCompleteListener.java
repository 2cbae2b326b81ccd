package a2;

/** Told once a {@link p_2} task has completed, with or without success. */
public interface OnCompleteListener {
    void onComplete(p_2 task);
}
