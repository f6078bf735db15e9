/*
 * Runs the action selected by op against the context's actor and returns whether op was one of the
 * listed codes; codes 436 to 438 count as handled while doing nothing.
 */
package unnamed;

public class ActionExecutor {


	public static boolean execute(ActionContext context, ActionArgs args, int op) {
		boolean handled = false;
		switch (op) {
			case 380: {
				// Arg 1 is compared with randomIndex(100) as a percent threshold, and arg 0 is
				// passed to effect 11.
				if (StringUtil.randomIndex(100) < args.getArg(1)) {
					context.effects.apply(context.actor, 11, args.getArg(0));
				}
				handled = true;
				break;
			}

			case 436:
			case 437:
			case 438: {
				handled = true;
				break;
			}

			case 475: {
				args.setResult(0);
				handled = true;
				break;
			}

			case 476: {
				context.actor.level = args.getArg(0);
				handled = true;
				break;
			}
			case 477: {
				args.setResult(context.actor.level);
				handled = true;
				break;
			}
		}
		return handled;
	}

}
