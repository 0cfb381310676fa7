/*
 * Supplies the free edition's onboarding screen as the step that follows the shared newsletter
 * screen.
 */
package si.evlarix.mymeasuresfree.activities;

import si.evlarix.mymeasurescommon.activities.NewsletterActivity;

public class NewsletterActivityFree extends NewsletterActivity
{
	@Override
	protected Class getNextActivity()
	{
		return OnboardingActivityFree.class;
	}
}
