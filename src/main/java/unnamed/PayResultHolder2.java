/*
 * A BaseResponse subtype that only keeps a reference to the UpdateCheckCallback that created it.
 */
package unnamed;

final class PayResultHolder2 extends BaseResponse {

    PayResultHolder2(UpdateCheckCallback owner) {
      this.owner = owner;
    }

    private UpdateCheckCallback owner;
  }
