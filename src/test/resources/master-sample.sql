-- Sample master rows shared by the example and the tests (load glue-master-schema.sql first).
INSERT INTO MST_COMMON VALUES
 ('PAY_TYPE', 1, 'MC', 'SC', 'Payment type', '2000-01-01 00:00:00', '9999-12-31 23:59:59'),
 ('PAY_TYPE', 2, 'MC', 'SC', 'Payment type', '2000-01-01 00:00:00', '9999-12-31 23:59:59'),
 ('BR_DISCOUNT', 1, 'BR', 'SG', 'Discount rate by store and item group', '2000-01-01 00:00:00', '9999-12-31 23:59:59'),
 ('CR_PRICE', 1, 'CR', 'SF', 'Discounted line amount', '2000-01-01 00:00:00', '9999-12-31 23:59:59'),
 ('IF_ORDER', 1, 'IF', NULL, 'Order request', '2000-01-01 00:00:00', '9999-12-31 23:59:59');

INSERT INTO MST_CODE VALUES
 ('PAY_TYPE', 1, 'PAY', 'A1', 'Cash (old)', NULL, NULL, 1),
 ('PAY_TYPE', 2, 'PAY', 'A2', 'Card', '1', '12', 1),
 ('PAY_TYPE', 2, 'PAY', 'A1', 'Cash', NULL, NULL, 2),
 ('PAY_TYPE', 2, 'PAY', 'B1', 'Bonus point', NULL, NULL, 3);

INSERT INTO MST_BR_LAYOUT VALUES
 ('BR_DISCOUNT', 1, 1, 'Store type', 'STORE_TP', 'Y', NULL, NULL, NULL),
 ('BR_DISCOUNT', 1, 2, 'Item group', 'ITEM_GRP', 'Y', NULL, NULL, NULL),
 ('BR_DISCOUNT', 1, 3, 'Discount rate', 'DC_RATE', 'N', NULL, NULL, NULL);
INSERT INTO MST_BR_DATA (CM_ID, CM_VER, DATA_SEQ, LAYOUT_SEQ, BR_DATA) VALUES
 ('BR_DISCOUNT', 1, 0, 3, '0'),
 ('BR_DISCOUNT', 1, 1, 1, 'DEPT'), ('BR_DISCOUNT', 1, 1, 2, 'FOOD'), ('BR_DISCOUNT', 1, 1, 3, '5'),
 ('BR_DISCOUNT', 1, 2, 1, 'DEPT'), ('BR_DISCOUNT', 1, 2, 2, 'CLOTH'), ('BR_DISCOUNT', 1, 2, 3, '10'),
 ('BR_DISCOUNT', 1, 3, 1, 'MART'), ('BR_DISCOUNT', 1, 3, 2, 'FOOD'), ('BR_DISCOUNT', 1, 3, 3, '3');

INSERT INTO MST_CR_ITEM VALUES
 ('CR_PRICE', 1, 1, 'V1', 'Unit price', 'UNIT_PRICE', 'VA', NULL, NULL, NULL),
 ('CR_PRICE', 1, 2, 'V2', 'Quantity', 'QTY', 'VA', NULL, NULL, NULL),
 ('CR_PRICE', 1, 3, 'V3', 'Discount rate', 'DC_RATE', 'RT', 'BR_DISCOUNT', NULL, NULL);
INSERT INTO MST_CR_FORMULA VALUES ('CR_PRICE', 1, 1, NULL, 'V1 * V2 * (100 - V3) / 100');
INSERT INTO MST_CR_INOUT VALUES ('CR_PRICE', 1, 'V2 > 0', 'RU', 0, 'KRW');

INSERT INTO MST_IF_TC VALUES ('TC_ORDER_REQ', 'IF_ORDER', 1);
INSERT INTO MST_IF_LAYOUT VALUES
 ('IF_ORDER', 1, 1, 'Store code', 'STORE_CD', 'IT', 'CHAR', 4),
 ('IF_ORDER', 1, 2, 'Order number', 'ORDER_NO', 'IT', 'NUM', 6),
 ('IF_ORDER', 1, 3, 'Order line', 'LINE', 'GR', NULL, 2),
 ('IF_ORDER', 1, 4, 'Item code', 'ITEM_CD', 'GI', 'CHAR', 5),
 ('IF_ORDER', 1, 5, 'Quantity', 'QTY', 'GI', 'NUM', 3);
INSERT INTO MST_IF_TC_CHECK VALUES
 ('TC_ORDER_REQ', 'IF_ORDER', 1, 1, 'Store code', 'RL', 'S', NULL, 'AD', 'Y'),
 ('TC_ORDER_REQ', 'IF_ORDER', 1, 2, 'Quantity', 'GT', '0', NULL, 'AD', 'Y');
