package de.dorrito.Mall91;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class StartTest extends AppTestCase {

    @Test
    public void splashGivesWayToHomeFilledFromServer() {
        launchToHome();
        waitFor(() -> texts(topFragment().getView()).contains("Mall91"));
        List<String> texts = texts(topFragment().getView());
        assertTrue(texts.toString(), texts.contains("Adventsmarkt"));
    }
}
